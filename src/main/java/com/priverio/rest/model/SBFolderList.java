package com.priverio.rest.model;

import java.util.List;

/**
 * The user's folders as the folders endpoint returns them.
 */
public class SBFolderList {
    private List<SBFolder> folders;

    public List<SBFolder> getFolders() {
        return folders;
    }
}
