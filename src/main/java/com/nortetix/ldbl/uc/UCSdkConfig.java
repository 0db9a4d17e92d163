/*
 * Holds the ids and flags that initSDKJNI passes to the SDK, as mutable static fields.
 */
package com.nortetix.ldbl.uc;

/**
 * SDK初始化所需参数
 */
public class UCSdkConfig {

    public static int cpId = 22703;
    public static int gameId = 549073;
    public static int serverId = 0;			//服务器分组ID，如无服务器分组，传入0
    public static boolean debugMode = false;
    public static boolean switchAccount = true; //显示切换帐号按钮

}
