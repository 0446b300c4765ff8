/*
 * String constants for the two identify types, expert and control.
 */
package com.prilevo.plantpro.entity;

public class AiIntentifyType {
    /**
     *  expert 专家 control 防控
     */
    public static final String INTENTIFY_TYPE_EXPERT = "expert";
    public static final String INTENTIFY_TYPE_CONTROL = "control";
}
