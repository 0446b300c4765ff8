/*
 * Request body whose single data field carries the encrypted text.
 */
package com.cydanix.baselibrary.base;

/**
 * AES加密请求体 {"data":"密文"}
 */
public class AesDataEntity {
    public String data;
}
