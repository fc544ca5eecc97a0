/*
 * Declares a single permission name string constant for the manifest.
 */
package org.cocos2dx.pluginprotocols;

public final class Manifest { 
     public static final class permission {
        public static final String JPUSH_MESSAGE="com.alrara.basketball.qh360.permission.JPUSH_MESSAGE";
   }
}
