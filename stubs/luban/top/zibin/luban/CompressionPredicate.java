/*
 * Stand-in for the image compressor's CompressionPredicate: written from this app's callers.
 * false: the image at this path is handed back as it is, not compressed.
 */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
