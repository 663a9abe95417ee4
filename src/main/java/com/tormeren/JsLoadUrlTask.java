/*
 * Fallback for devices older than KitKat: runs the task's script by loading it as a javascript:
 * URL, which returns no result.
 */
package com.tormeren;

 final class JsLoadUrlTask implements Runnable {
     final JsEvalTask task;

     JsLoadUrlTask(JsEvalTask task) {
         this.task = task;
     }

     @Override
     public final void run() {
         this.task.webView.loadUrl("javascript:" + this.task.script);
     }
 }
