/*
 * Stand-in for Luban (top.zibin.luban), which no registry here serves: the compress callback,
 * written from this project's caller (com.cydanix.takephoto.CompressUtils).
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
