package org.cocos2dx.pluginprotocols;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int icon=0x7f020000;
    }
    public static final class id {
        public static int video1=0x7f060000;
    }
    public static final class layout {
        public static int activity_movieactivity=0x7f030000;
    }
    public static final class raw {
        public static int start=0x7f040000;
    }
    public static final class string {
        public static int app_name=0x7f050000;
    }
}
