/*
 * Stand-in for the server's native sign-in module CAVHSO, which is the mainframe's own
 * sign-in service and is not rebuilt here. It checks no credentials against anything:
 * logon answers 0 when user and password are both non-empty and 8 otherwise; logoff
 * answers 0 for a non-empty user and 8 otherwise.
 */
#include <jni.h>

static int isFilled(JNIEnv *env, jstring text)
{
    return text != NULL && (*env)->GetStringLength(env, text) > 0;
}

JNIEXPORT jint JNICALL Java_com_ca_testingtools_common_ServerLogon_logon(JNIEnv *env, jclass cls,
        jstring user, jstring password)
{
    return isFilled(env, user) && isFilled(env, password) ? 0 : 8;
}

JNIEXPORT jint JNICALL Java_com_ca_testingtools_common_ServerLogon_logoff(JNIEnv *env, jclass cls,
        jstring user, jstring password)
{
    return isFilled(env, user) ? 0 : 8;
}
