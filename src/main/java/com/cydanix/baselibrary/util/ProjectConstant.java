/*
 * Keeps a process-wide static list of ParamIntercepter objects that callers append to through
 * addParamIntercepter.
 */
package com.cydanix.baselibrary.util;

import com.cydanix.baselibrary.http.ParamIntercepter;

import java.util.ArrayList;

public class ProjectConstant {

    public static ArrayList<ParamIntercepter> intercepters = new ArrayList<>();

    public static void addParamIntercepter(ParamIntercepter intercepter){
        intercepters.add(intercepter);
    }

}
