/*
 * Binds the push SDK's common service as this app's own service class.
 */
package com.android.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
