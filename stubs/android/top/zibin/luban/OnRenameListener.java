/*
 * Stand-in for Luban (top.zibin.luban), which no registry here serves: names the compressed file,
 * written from this project's caller (com.cydanix.takephoto.CompressUtils).
 */
package top.zibin.luban;

public interface OnRenameListener {

    /**
     * @param filePath path of the source image
     * @return file name of the compressed image inside the target folder
     */
    String rename(String filePath);
}
