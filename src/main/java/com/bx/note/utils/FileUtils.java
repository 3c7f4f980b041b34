package com.bx.note.utils;

/**
 * 文件相关工具类
 */
public class FileUtils {

}
