/*
 * Checked exception that carries the requested book entry, a code from its EXCEPTION_CODE
 * constants (1 to 4) and a message. getMessage returns the stored field rather than Throwable's
 * own message, so setExceptionMessage can change what callers see after construction.
 */
package com.peltario.sdk;

public class EpubReaderException extends Exception{
	
	/**异常文件未存在时*/
	public static final int EXCEPTION_CODE_FILE_NOT_EXIST = 1;
	/**模式未确定时*/
	public static final int EXCEPTION_CODE_MODEL_NOT_NONE = 2;
	/**读取文件引擎时出错*/
	public static final int EXCEPTION_CODE_READ_PLUGIN = 3;
	/**其他异常时*/
	public static final int EXCEPTION_CODE_OTHERS = 4;

	/**
	 * 异常信息
	 */
	private String exceptionMessage;

	/**
	 * 请求中的书籍信息
	 */
	private EpubReaderManager.CategoryFile categoryFile;
	
	/** 异常的编码 */
	private int exceptionCode;
	
	public EpubReaderManager.CategoryFile getCategoryFile() {
		return categoryFile;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}

	@Override
	public String getMessage() {
		return exceptionMessage;
	}

	public void setCategoryFile(EpubReaderManager.CategoryFile categoryFile) {
		this.categoryFile = categoryFile;
	}

	public void setExceptionCode(int exceptionCode) {
		this.exceptionCode = exceptionCode;
	}

	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	/**
	 * Exception's constructor is called without arguments, so Throwable's own message and cause
	 * stay unset; getMessage still reports exceptionMsg through the override.
	 */
	public EpubReaderException(EpubReaderManager.CategoryFile categoryFile, String exceptionMsg, int exceptionCode) {
		this.exceptionMessage = exceptionMsg;
		this.exceptionCode = exceptionCode;
		this.categoryFile = categoryFile;
	}
}
