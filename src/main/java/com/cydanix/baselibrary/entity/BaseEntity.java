package com.cydanix.baselibrary.entity;

import java.io.Serializable;

/**
 * Description : 基础实体类
 */

public class BaseEntity implements Serializable {

}
