package com.normetra.mobile.feature.choose_name;

public final class R {
  private R() {
  }

  public static final class string {
    public static int custom_name_button = 2132019176;

    public static int custom_name_headline = 2132019177;

    public static int custom_name_placeholder = 2132019178;

    public static int custom_name_save_button = 2132019179;

    public static int name_list_headline = 2132020474;

    public static int other_names_section_label = 2132020679;

    public static int popular_names_section_label = 2132020894;

    private string() {
    }
  }
}
