/*
 * Declares an activity in this package that adds nothing to the inherited WBShareCallBackActivity
 * behaviour.
 */
package com.obnofen.common;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
