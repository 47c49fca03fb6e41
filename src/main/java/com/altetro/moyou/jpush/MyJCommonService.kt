/*
 * Subclasses the JPush JCommonService without adding any behaviour of its own.
 */
package com.altetro.moyou.jpush

import cn.jpush.android.service.JCommonService

class MyJCommonService :JCommonService ()
