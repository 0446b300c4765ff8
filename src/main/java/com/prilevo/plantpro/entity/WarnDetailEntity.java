/*
 * Declares a class with no fields, constructors or methods.
 */
package com.prilevo.plantpro.entity;

public class WarnDetailEntity {
}
