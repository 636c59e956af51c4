/*
 * Subclass that takes all its behaviour from the imported WBShareCallBackActivity.
 */
package com.teltalio.club.wbapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity{
}
