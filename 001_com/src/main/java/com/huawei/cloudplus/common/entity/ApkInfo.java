package com.huawei.cloudplus.common.entity;

/**
 * apk信息的封装实体类
 */
public final class ApkInfo {
	
	
	/**
	 * 客户端应用的版本名称
	 */
	private String versionName;

	/**
	 * 客户端应用的版本号
	 */
	private int versionCode;
	
    
	/**
	 * 获取版本名称
	 * 
	 * @return 版本名称
	 */
	public final String getVersionName() {
		return versionName;
	}

	/**
	 * 设置版本号
	 * 
	 * @param versionCode versionCode
	 */
	public final void setVersionCode(int versionCode) {
		// There is no range check, so any int is kept, including zero or a negative value.
		this.versionCode = versionCode;
	}

	/**
	 * 设置版本名称
	 * 
	 * @param versionName versionName
	 */
	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * 获取版本号
	 * 
	 * @return 版本号
	 */
	public final int getVersionCode() {
		return versionCode;
	}
	
	

	@Override
	public final String toString() {
		// Until the setters run, versionName prints as null and versionCode as 0.
		return "ApkInfo [versionName=" + versionName + ", versionCode=" + versionCode + "]";
	}
    

	
}
