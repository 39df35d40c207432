package com.free.screen.caller.color.flash.phone.data.model.result;

public class FunctionModel {
}
