package com.ixnevio.common.utils

import scala.util.matching.Regex

object RegexUtils {
  // Replaces every #{key} matched by the regex with the value func returns for that key
  def resolveMatchedRef(regex: Regex, str: String)(func: String => String): String =
    // Group 1 must be the bare key; replace covers every repeat of it at once.
    regex.findAllMatchIn(str).foldLeft(str) { case (resolved, placeholder) => resolved.replace("#{" + placeholder.group(1) + "}", func(placeholder.group(1))) }
}
