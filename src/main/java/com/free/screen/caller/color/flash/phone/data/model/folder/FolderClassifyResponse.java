package com.free.screen.caller.color.flash.phone.data.model.folder;

public class FolderClassifyResponse {
}
