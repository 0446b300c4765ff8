/*
 * Response holding a list of GroupsEntity in the capitalized field GroupsList. The setter stores
 * the caller's list itself, so later changes to that list show here.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseResponse;

import java.util.ArrayList;

public class GroupsResponse extends BaseResponse {
    private ArrayList<GroupsEntity> GroupsList;

    public ArrayList<GroupsEntity> getGroupsList() {
        return GroupsList;
    }

    public void setGroupsList(ArrayList<GroupsEntity> groupsList) {
        GroupsList = groupsList;
    }
}
