/*
 * Holds one Base64-encoded RSA public key as a public constant in a final class with no methods.
 */
package com.oblelio.alipay;

public final class Keys {
	
	// RSA 公钥（Base64 编码）
	public static final String PUBLIC= "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/"
			+ "y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih"
			+ "3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5Ksi"
			+ "NG9zpgmLCUYuLkxpLQIDAQAB";

}
