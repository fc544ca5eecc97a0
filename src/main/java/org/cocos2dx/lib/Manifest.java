/*
 * Holds the custom push-message permission name as a compile-time constant.
 */
package org.cocos2dx.lib;

public final class Manifest { 
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.alrara.basketball.qh360.permission.JPUSH_MESSAGE";
    }
}
