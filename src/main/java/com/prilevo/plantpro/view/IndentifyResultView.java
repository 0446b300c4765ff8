/*
 * Single callback reporting a successful confirm together with an int type.
 */
package com.prilevo.plantpro.view;

public interface IndentifyResultView {


    void comfirmSucc(int type);
}
