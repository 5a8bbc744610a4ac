/*
 * Holds one validation pattern per account kind as string constants on a source-only annotation
 * type. Each pattern is anchored at both ends. Most accept either a bare handle or a full profile
 * URL. The URL prefix sits in optional groups, which leaves the handle in a later capture group.
 */
package com.zalviren.carbon.provider.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AccountTypeRegex {
  String INSTAGRAM = "^((https?:\\/\\/)?(www\\.)?(instagram)\\.com\\/)?([^\\s\\/]+)$";

  String VINE = "^([^\\s]+)$";

  String PERISCOPE = "^([^\\s]+)$";

  String SWARM = "^([\\s\\w]+)$";

  String GOOGLE = "^((https?:\\/\\/)?(www\\.)?(plus.google)\\.com\\/)?([^\\s\\/]+)$";

  String LINKEDIN = "^((https?:\\/\\/)?(www\\.)?(linkedin)\\.com\\/in\\/)?([^\\s\\/]+)(/)?$";

  String FACEBOOK = "^((https?:\\/\\/)?(www\\.)?(facebook|fb)\\.com\\/)?((events\\/)?[^\\s\\/\\?]+)((\\/|\\?)[^\\s]*)?$";

  String WEBSITE = "^(https?:\\/\\/)?((www\\.)?[^\\s]+\\.[^\\s]+)$";

  String PHONE = "^(\\d+)$";

  String TWITTER = "^((https?:\\/\\/)?(www\\.)?(twitter)\\.com\\/)?@?([^\\s\\/]+)$";

  String EMAIL = "^(.+\\@.+\\..+)$";

  String SKYPE = "^([^\\s]+)$";

  String PINTEREST = "^((https?:\\/\\/)?(www\\.)?(pinterest)\\.com\\/)?([^\\s\\/]+)$";

  String SNAPCHAT = "^([\\w-]+)$";

  /**
   * Unlike the personal LinkedIn pattern, the company URL prefix is required here, so a bare name
   * does not match.
   */
  String LINKEDIN_COMPANY = "^((https?:\\/\\/)?(www\\.)?(linkedin)\\.com\\/(company|company-beta)\\/)([^\\s\\/]+)$";

  String YOUTUBE = "^((https?:\\/\\/)?(www\\.)?(m\\.)?(youtube)\\.com\\/user\\/)?([\\w\\d-_]+)([\\/|\\?][^\\s]*)?$";

  String YOUTUBE_CHANNEL = "^((https?:\\/\\/)?(www\\.)?(m\\.)?(youtube)\\.com\\/channel\\/)([^\\s\\/\\?]+)((\\/|\\?)[^\\s]*)?$";

  String LINKEDIN_GROUP = "^((https?:\\/\\/)?(www\\.)?(linkedin)\\.com\\/groups\\/)([^\\s\\/\\?]+)((\\/|\\?)[^\\s]*)?$";
}
