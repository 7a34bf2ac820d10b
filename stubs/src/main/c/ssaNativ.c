/*
 * Stand-in for the native library ssaNativ, which cannot be had: it controlled the services and
 * processes of the server's own platforms. This plain JNI library answers CObject's
 * TestNativeMethodCall(action, info) on Linux:
 *   PROCESSUP  is a process of that name running (/proc/<pid>/stat, case ignored)
 *   STOPAPP    end (SIGTERM) the processes of that name; true if there was one
 *   SERVICEUP  is the service marked running in the library's own service table
 *   START      mark the service running
 *   STOP       mark the service stopped
 */
#include <jni.h>
#include <ctype.h>
#include <dirent.h>
#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/types.h>

#define MAXSERVICES 64
static char services[MAXSERVICES][256];  /* names of the running services; "" is a free slot */

/* calls fn on each live process whose name is name; returns how many there were */
static int forProcesses(const char *name, int (*fn)(pid_t)) {
    DIR *proc = opendir("/proc");
    struct dirent *e;
    int found = 0;
    if (proc == NULL)
        return 0;
    while ((e = readdir(proc)) != NULL) {
        char path[300], line[512], *open, *close;
        FILE *f;
        if (!isdigit((unsigned char) e->d_name[0]))
            continue;
        snprintf(path, sizeof path, "/proc/%s/stat", e->d_name);
        if ((f = fopen(path, "r")) == NULL)
            continue;
        /* "pid (name) state ..." */
        if (fgets(line, sizeof line, f) != NULL && (open = strchr(line, '(')) != NULL
                && (close = strrchr(line, ')')) != NULL && close[1] == ' ' && close[2] != 'Z') {
            *close = '\0';
            if (strcasecmp(open + 1, name) == 0 && (fn == NULL || fn((pid_t) atoi(e->d_name)) == 0))
                found++;
        }
        fclose(f);
    }
    closedir(proc);
    return found;
}

static int stopProcess(pid_t pid) {
    return kill(pid, SIGTERM);
}

static int findService(const char *name) {
    int i;
    for (i = 0; i < MAXSERVICES; i++)
        if (services[i][0] != '\0' && strcmp(services[i], name) == 0)
            return i;
    return -1;
}

static jboolean service(const char *action, const char *name) {
    int i = findService(name);
    if (strcmp(action, "SERVICEUP") == 0)
        return i >= 0;
    if (strcmp(action, "STOP") == 0) {
        if (i >= 0)
            services[i][0] = '\0';
        return JNI_TRUE;
    }
    if (i >= 0)     /* START of a running service */
        return JNI_TRUE;
    for (i = 0; i < MAXSERVICES; i++)
        if (services[i][0] == '\0') {
            snprintf(services[i], sizeof services[i], "%s", name);
            return JNI_TRUE;
        }
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_CObject_TestNativeMethodCall(JNIEnv *env, jobject self,
                                                             jstring jaction, jstring jinfo) {
    const char *action, *info;
    jboolean answer = JNI_FALSE;
    if (jaction == NULL || jinfo == NULL)
        return JNI_FALSE;
    action = (*env)->GetStringUTFChars(env, jaction, NULL);
    info = (*env)->GetStringUTFChars(env, jinfo, NULL);
    if (strcmp(action, "PROCESSUP") == 0)
        answer = forProcesses(info, NULL) > 0;
    else if (strcmp(action, "STOPAPP") == 0)
        answer = forProcesses(info, stopProcess) > 0;
    else if (strcmp(action, "SERVICEUP") == 0 || strcmp(action, "START") == 0
             || strcmp(action, "STOP") == 0)
        answer = service(action, info);
    (*env)->ReleaseStringUTFChars(env, jaction, action);
    (*env)->ReleaseStringUTFChars(env, jinfo, info);
    return answer;
}
