/*
 * A screen that names its help page: BaseActivity and BaseFragment implement it, and
 * BaseActivity reads it to decide which help page the menu's help item opens.
 */
package uk.co.jalnetec.myskindoctor.interfaces;

import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;

public interface HelpInterface {
	HelpScreenEnum getScreenEnum();
}
