/*
 * Maps the numeric account types (1 to 18) to string keys, icons, display names, launch-URL
 * prefixes, input-dialog texts, sort weights and validation patterns, each through its own switch
 * on the same ids. Entering an account runs through getRegex, getMatcher and getRegexGroup. The
 * input is trimmed (and stripped of separators for phones) and matched whole against the type's
 * pattern from AccountTypeRegex. The chosen capture group then becomes the stored detail. Each
 * switch falls back to its own default instead of failing, so a new type needs a case in every
 * switch that should know it.
 */
package com.zalviren.carbon.provider.helper;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.enums.AccountTypeRegex;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountHelper {
  /**
   * Types 7, 15 and 17 (personal, company and group LinkedIn) share one icon, as do 16 and 18
   * (YouTube user and channel). Any other id, including -1 from getTypeId, falls back to the
   * launcher icon.
   */
  @DrawableRes
  public static int getDrawableResource(int type) {
    int res;
    switch (type) {
      case 9:
        res = R.drawable.ic_skype;
        break;
      case 1:
        res = R.drawable.ic_facebook;
        break;
      case 2:
        res = R.drawable.ic_twitter;
        break;
      case 10:
        res = R.drawable.ic_website;
        break;
      case 3:
        res = R.drawable.ic_instagram;
        break;
      case 4:
        res = R.drawable.ic_google_plus;
        break;
      case 5:
        res = R.drawable.ic_email;
        break;
      case 17:
      case 15:
      case 7:
        res = R.drawable.ic_linkedin;
        break;
      case 8:
        res = R.drawable.ic_phone;
        break;
      case 11:
        res = R.drawable.ic_pinterest;
        break;
      case 6:
        res = R.drawable.ic_snapchat;
        break;
      case 12:
        res = R.drawable.ic_vine;
        break;
      case 13:
        res = R.drawable.ic_swarm;
        break;
      case 14:
        res = R.drawable.ic_periscope;
        break;
      case 16:
      case 18:
        res = R.drawable.ic_youtube;
        break;
      default:
        res = R.mipmap.ic_launcher;
        break;
    }
    return res;
  }

  /**
   * Inverse of getTypeName for all 18 keys. Matching is exact and case-sensitive, and an unknown
   * key gives -1. A null key throws NullPointerException, because a string switch calls hashCode
   * on it.
   */
  public static int getTypeId(String type) {
    int order;
    switch (type) {
      case "email":
        order = 5;
        break;
      case "facebook":
        order = 1;
        break;
      case "twitter":
        order = 2;
        break;
      case "website":
        order = 10;
        break;
      case "instagram":
        order = 3;
        break;
      case "google":
        order = 4;
        break;
      case "linkedinGroup":
        order = 17;
        break;
      case "linkedinCompany":
        order = 15;
        break;
      case "youtube":
        order = 16;
        break;
      case "youtubeChannel":
        order = 18;
        break;
      case "linkedin":
        order = 7;
        break;
      case "phone":
        order = 8;
        break;
      case "pinterest":
        order = 11;
        break;
      case "snapchat":
        order = 6;
        break;
      case "vine":
        order = 12;
        break;
      case "swarm":
        order = 13;
        break;
      case "periscope":
        order = 14;
        break;
      case "skype":
        order = 9;
        break;
      default:
        order = -1;
    }
    return order;
  }

  /**
   * Unknown ids give an empty string rather than null.
   */
  public static String getTypeName(int id) {
    String order;
    switch (id) {
      case 5:
        order = "email";
        break;
      case 1:
        order = "facebook";
        break;
      case 2:
        order = "twitter";
        break;
      case 10:
        order = "website";
        break;
      case 3:
        order = "instagram";
        break;
      case 4:
        order = "google";
        break;
      case 17:
        order = "linkedinGroup";
        break;
      case 15:
        order = "linkedinCompany";
        break;
      case 16:
        order = "youtube";
        break;
      case 18:
        order = "youtubeChannel";
        break;
      case 7:
        order = "linkedin";
        break;
      case 8:
        order = "phone";
        break;
      case 11:
        order = "pinterest";
        break;
      case 6:
        order = "snapchat";
        break;
      case 12:
        order = "vine";
        break;
      case 13:
        order = "swarm";
        break;
      case 14:
        order = "periscope";
        break;
      case 9:
        order = "skype";
        break;
      default:
        order = "";
    }
    return order;
  }

  /**
   * Email, website and phone are read from localized string resources, and the other names are
   * fixed brand strings. All three LinkedIn ids show as LinkedIn and both YouTube ids as YouTube.
   * The result is used as the format argument in getDialogHint.
   */
  public static String getVisibleName(int type) {
    String name;
    switch (type) {
      case 5:
        name = ResourceHelper.getStringById(R.string.account_email);
        break;
      case 2:
        name = "Twitter";
        break;
      case 3:
        name = "Instagram";
        break;
      case 1:
        name = "Facebook";
        break;
      case 7:
        name = "LinkedIn";
        break;
      case 11:
        name = "Pinterest";
        break;
      case 6:
        name = "Snapchat";
        break;
      case 10:
        name = ResourceHelper.getStringById(R.string.account_website);
        break;
      case 8:
        name = ResourceHelper.getStringById(R.string.account_phone);
        break;
      case 9:
        name = "Skype";
        break;
      case 12:
        name = "Vine";
        break;
      case 13:
        name = "Swarm";
        break;
      case 14:
        name = "Periscope";
        break;
      case 4:
        name = "Google+";
        break;
      case 17:
        name = "LinkedIn";
        break;
      case 15:
        name = "LinkedIn";
        break;
      case 16:
        name = "YouTube";
        break;
      case 18:
        name = "YouTube";
        break;
      default:
        name = "";
        break;
    }
    return name;
  }

  /**
   * Facebook (1) and Google+ (4) rows show the localized personal label instead of the stored
   * detail. Every other type shows the detail as saved.
   */
  public static String getListItemVisibleName(Account account) {
    String result;
    switch (account.getTypeId()) {
      case 1:
      case 4:
        result = ResourceHelper.getStringById(R.string.account_personal);
        break;
      default:
        result = account.getDetail();
    }
    return result;
  }

  /**
   * Only LinkedIn (7) is changed: the LinkedIn hint text is put in front of the detail, so jdoe
   * becomes that hint followed by jdoe. All other types return the detail unchanged.
   */
  public static String getPreFilledText(String detail, int type) {
    switch (type) {
      case 7:
        detail = ResourceHelper.getStringById(R.string.account_hint_add_linked_in) + detail;
        break;
    }
    return detail;
  }

  /**
   * Returns the prefix used to open an account of the given type. Most social types return
   * whatever OpenUriProvider.checkUri gives for an app-scheme prefix and a web prefix. Email,
   * Skype, Vine, Swarm, Periscope, website and YouTube channel use a fixed prefix. Unknown types
   * get an empty string.
   */
  public static String getListItemOpenUrl(int type) {
    String openUrl;

    switch (type) {
      case 1:
        openUrl = OpenUriProvider.checkUri("fb://profile?app_scoped_user_id=", "https://facebook.com/");
        break;
      case 2:
        openUrl = OpenUriProvider.checkUri("twitter://user?screen_name=", "https://twitter.com/");
        break;
      case 3:
        openUrl = OpenUriProvider.checkUri("instagram://user?username=", "https://instagram.com/");
        break;
      case 11:
        openUrl = OpenUriProvider.checkUri("pinterest://user/", "https://pinterest.com/");
        break;
      case 5:
        openUrl = "mailto:";
        break;
      case 7:
        openUrl = OpenUriProvider.checkUri("linkedin://add/", "https://linkedin.com/in/");
        break;
      case 4:
        openUrl = OpenUriProvider.checkUri("gplus://plus.google.com/u/0/", "https://plus.google.com/u/0/");
        break;
      case 6:
        openUrl = OpenUriProvider.checkUri("snapchat://add/", "https://snapchat.com/add/");
        break;
      case 8:
        // Phone passes tel: and sms: to the same check, so the scheme used depends on what
        // checkUri returns for that pair.
        openUrl = OpenUriProvider.checkUri("tel:", "sms:");
        break;
      case 9:
        openUrl = "skype:";
        break;
      case 12:
        openUrl = "vine://";
        break;
      case 13:
        openUrl = "swarm://";
        break;
      case 14:
        openUrl = "pscp://";
        break;
      case 10:
        openUrl = "http://";
        break;
      case 15:
        openUrl = OpenUriProvider.checkUri("linkedin://company/", "https://linkedin.com/company/");
        break;
      case 16:
        openUrl = OpenUriProvider.checkUri("youtube://user/", "https://www.youtube.com/user/");
        break;
      case 18:
        openUrl = "https://www.youtube.com/channel/";
        break;
      case 17:
        openUrl = OpenUriProvider.checkUri("linkedin://groups/", "https://linkedin.com/groups/");
        break;
      default:
        openUrl = "";
    }
    return openUrl;
  }

  /**
   * Every type gets the same title; the type parameter is not read.
   */
  @StringRes
  public static int getDialogTitle(int type) {
    return R.string.account_add_new_handle;
  }

  /**
   * Website, Facebook and Google+ ask the user to fill in the rest of a prefilled address, and
   * LinkedIn asks for a full URL. Vine and Swarm ask for a name, while email and phone ask for
   * their own values. All other types, unknown ones included, ask for a username.
   */
  @StringRes
  public static int getDialogMessage(int type) {
    @StringRes int message;

    switch (type) {
      case 5:
        message = R.string.account_please_enter_your_email;
        break;
      case 8:
        message = R.string.account_please_enter_your_phone_number;
        break;
      case 12:
      case 13:
        message = R.string.account_please_enter_your_name;
        break;
      case 7:
        message = R.string.account_please_enter_full_url;
        break;
      case 10:
      case 1:
      case 4:
        message = R.string.account_please_fill_in_the_rest;
        break;
      default:
        message = R.string.account_please_enter_your_username;
    }

    return message;
  }

  /**
   * Vine and Swarm use the name hint and the default uses the username hint, each formatted with
   * getVisibleName(type). An unknown type therefore formats the username hint with an empty name.
   */
  public static String getDialogHint(int type) {
    String hint;

    switch (type) {
      case 1:
        hint = ResourceHelper.getStringById(R.string.account_hint_add_facebook);
        break;
      case 7:
        hint = ResourceHelper.getStringById(R.string.account_hint_add_linked_in);
        break;
      case 10:
        hint = ResourceHelper.getStringById(R.string.account_hint_website);
        break;
      case 4:
        hint = ResourceHelper.getStringById(R.string.account_hint_add_google);
        break;
      case 5:
        hint = ResourceHelper.getStringById(R.string.account_email);
        break;
      case 8:
        hint = ResourceHelper.getStringById(R.string.account_phone);
        break;
      case 12:
      case 13:
        hint = ResourceHelper.getStringById(R.string.account_hint_add_name, getVisibleName(type));
        break;
      default:
        hint = ResourceHelper.getStringById(R.string.account_hint_add_username, getVisibleName(type));
        break;
    }

    return hint;
  }

  /**
   * Fixed sort weights: Facebook 150 is the highest, then Twitter 140 and Instagram 130, down to
   * Google+ 5; unknown types get 0. LinkedIn company 105 and group 104 sit between personal
   * LinkedIn 110 and email 100.
   */
  public static int getOrderValue(int type) {
    int order;
    switch (type) {
      case 5:
        order = 100;
        break;
      case 1:
        order = 150;
        break;
      case 2:
        order = 140;
        break;
      case 3:
        order = 130;
        break;
      case 6:
        order = 120;
        break;
      case 7:
        order = 110;
        break;
      case 10:
        order = 90;
        break;
      case 8:
        order = 95;
        break;
      case 15:
        order = 105;
        break;
      case 4:
        order = 5;
        break;
      case 17:
        order = 104;
        break;
      case 13:
        order = 50;
        break;
      case 9:
        order = 60;
        break;
      case 11:
        order = 40;
        break;
      case 12:
        order = 30;
        break;
      case 14:
        order = 20;
        break;
      case 16:
        order = 80;
        break;
      case 18:
        order = 70;
        break;
      default:
        order = 0;
        break;
    }
    return order;
  }

  /**
   * Must stay consistent with getRegexGroup, which indexes into the groups of the pattern chosen
   * here. Unknown types get an empty pattern string.
   */
  public static String getRegex(int type) {
    String regex;
    switch (type) {
      case 1:
        regex = AccountTypeRegex.FACEBOOK;
        break;
      case 8:
        regex = AccountTypeRegex.PHONE;
        break;
      case 9:
        regex = AccountTypeRegex.SKYPE;
        break;
      case 2:
        regex = AccountTypeRegex.TWITTER;
        break;
      case 10:
        regex = AccountTypeRegex.WEBSITE;
        break;
      case 3:
        regex = AccountTypeRegex.INSTAGRAM;
        break;
      case 4:
        regex = AccountTypeRegex.GOOGLE;
        break;
      case 7:
        regex = AccountTypeRegex.LINKEDIN;
        break;
      case 11:
        regex = AccountTypeRegex.PINTEREST;
        break;
      case 12:
        regex = AccountTypeRegex.VINE;
        break;
      case 6:
        regex = AccountTypeRegex.SNAPCHAT;
        break;
      case 13:
        regex = AccountTypeRegex.SWARM;
        break;
      case 14:
        regex = AccountTypeRegex.PERISCOPE;
        break;
      case 5:
        regex = AccountTypeRegex.EMAIL;
        break;
      case 16:
        regex = AccountTypeRegex.YOUTUBE;
        break;
      case 18:
        regex = AccountTypeRegex.YOUTUBE_CHANNEL;
        break;
      case 15:
        regex = AccountTypeRegex.LINKEDIN_COMPANY;
        break;
      case 17:
        regex = AccountTypeRegex.LINKEDIN_GROUP;
        break;
      default:
        regex = "";
        break;
    }
    return regex;
  }

  /**
   * Returns the regex group holding the detail for the given account type.
   */
  public static int getRegexGroup(int type) {
    int index;
    switch (type) {
      case 1:
      case 7:
      case 15:
      case 3:
      case 11:
      case 2:
      case 4:
      case 17:
        index = 5;
        break;
      case 10:
        index = 2;
        break;
      case 16:
      case 18:
        // The YouTube patterns add an optional m. group before the site name, which pushes the
        // name to group 6.
        index = 6;
        break;
      default:
        // Group 0 is the whole match, so for phone, email, Skype, Snapchat, Vine, Swarm and
        // Periscope the detail is the entire trimmed input (digits only for phone).
        index = 0;
        break;
    }
    return index;
  }

  /**
   * Trims before matching, so leading or trailing spaces never fail validation. A null input
   * throws NullPointerException at the trim. The pattern is compiled again on every call.
   */
  private static Matcher getMatcher(String input, int type, String regex) {
    input = input.trim();

    // phone numbers are matched without separators
    if (type == 8) {
      // For example, +1 (555) 123-4567 becomes 15551234567, which satisfies the digits-only phone
      // pattern. Letters are not removed, so input with letters still fails it.
      input = input.replaceAll("[\\s\\(\\)\\-\\+\\.]+", "");
    }

    Pattern pattern = Pattern.compile(regex);
    return pattern.matcher(input);
  }

  /**
   * Checks if the input has been filled in correctly according to its type.
   */
  public static boolean isInputValid(String input, int type) {
    String regex = AccountHelper.getRegex(type);
    Matcher matcher = AccountHelper.getMatcher(input, type, regex);
    // matches() requires the whole trimmed input to fit the pattern, not just a part of it.
    return matcher.matches();
  }

  /**
   * Checks if the account detail is valid.
   */
  public static boolean isRealDetailValid(String input, int type) {
    String realDetail = AccountHelper.getRealDetail(input, type);
    // Input that fails the pattern yields an empty detail, so it counts as invalid here as well.
    return TextUtilsFrame.isNotEmptyTrimmed(realDetail);
  }

  /**
   * Returns the actual desired detail.
   */
  public static String getRealDetail(String input, int type) {
    // Input rejected by this check returns an empty detail before any matching is tried.
    if (!TextUtilsFrame.isNotEmptyTrimmed(input)) return "";
    String regex = AccountHelper.getRegex(type);
    Matcher matcher = AccountHelper.getMatcher(input, type, regex);
    return matcher.matches() ? matcher.group(AccountHelper.getRegexGroup(type)) : "";
  }
}
