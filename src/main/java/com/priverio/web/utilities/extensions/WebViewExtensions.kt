package com.priverio.web.utilities.extensions

import android.webkit.WebView

fun WebView.postMessage(json:String) {
  // Escape the payload so it stays a single JavaScript string literal
  val escaped = json.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
  // The message targets any origin ('*'), and the script's result is discarded.
  evaluateJavascript("window.postMessage('$escaped', '*');", null)
}
