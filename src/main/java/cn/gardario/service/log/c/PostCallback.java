/*
 * Callback reporting when a LogPoster finishes and whether it succeeded.
 */
package cn.gardario.service.log.c;

interface PostCallback {

    void onFinished(LogPoster logPoster, boolean success);
}
