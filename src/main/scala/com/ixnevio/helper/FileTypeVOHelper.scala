/*
 * Extends FileTypeVO with a path getter that fills placeholders in its folder location from
 * JobContext and appends the optional file name.
 */
package com.ixnevio.helper

import com.ixnevio.common.JobContext
import com.ixnevio.common.constants.AppConstants.PLACEHOLDER_REGEX
import com.ixnevio.common.utils.RegexUtils.resolveMatchedRef
import com.ixnevio.xml.FileTypeVO

object FileTypeVOHelper {

  implicit class FileTypeVOImplicits(fileTypeVo: FileTypeVO) {

    def getFilePath: String = {
      val resolvedFolderLocation: String = resolveMatchedRef(PLACEHOLDER_REGEX, fileTypeVo.folderLocation) { key => JobContext.get(key) }
      if (fileTypeVo.fileName.isDefined)
        // For folder "/data" and name "in.csv" this gives "/data/in.csv".
        resolvedFolderLocation + "/" + fileTypeVo.fileName.get
      else resolvedFolderLocation
    }

  }

}
