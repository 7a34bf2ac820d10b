/*
 * Stand-in for the ICS web server program, a host program that cannot be had. The WebExec server
 * starts it (ICS START, the program named in ssaServer.props), watches its process by the name
 * WHTTPG and ends it (ICS STOP). It serves nothing: it notes its start in the event log named by
 * "-l <log>" (today's log, <log>.MonDDYYYY, as ICS names it) and stays up until it is ended.
 */
#include <stdio.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

int main(int argc, char **argv) {
    int i;
    for (i = 1; i + 1 < argc; i++)
        if (strcmp(argv[i], "-l") == 0) {
            char name[1024], date[32];
            time_t now = time(NULL);
            FILE *log;
            strftime(date, sizeof date, ".%b%d%Y", localtime(&now));
            snprintf(name, sizeof name, "%s%s", argv[i + 1], date);
            if ((log = fopen(name, "a")) != NULL) {
                fprintf(log, "%.24s WHTTPG started\n", ctime(&now));
                fclose(log);
            }
        }
    for (;;)
        pause();
}
