package com.free.screen.caller.color.flash.phone.data.constant;

public class FileConstant {
}
