/*
 * Stand-in for libcocos2dcpp, the game's C++ half, which is not in this repository.
 * It exports only the two native methods the Java side calls; each prints one line,
 * through System.out, saying what reached it.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_alrara_basketball_slamdunk_playerCompletionJNI(JNIEnv *env, jobject thiz)
{
    say(env, "cocos2dcpp: playerCompletionJNI");
}

JNIEXPORT void JNICALL Java_platform_system_manager_systemmanager_ButtonClick(JNIEnv *env, jobject thiz, jint button)
{
    char line[48];
    snprintf(line, sizeof line, "cocos2dcpp: ButtonClick %d", (int) button);
    say(env, line);
}
