package com.draleza.storm.mwbp;

public final class R {
    public static final class attr {
        /**  Background color for CardView.
         * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
         * "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         * This may also be a reference to a resource (in the form
         * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         * theme attribute (in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         * containing a value of this type.
         * <p>This may be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or
         * theme attribute in the form
         * "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".</p>  */
        public static final int cardBackgroundColor = 0x7f010000;
        /**  Corner radius for CardView  */
        public static final int cardCornerRadius = 0x7f010001;
        /**  Elevation for CardView.  */
        public static final int cardElevation = 0x7f010002;
        /**  Max Elevation for CardView.  */
        public static final int cardMaxElevation = 0x7f010003;
        /**  Flag for preventing corner overlap  */
        public static final int cardPreventCornerOverlap = 0x7f010005;
        /**  Flag for using compatibility padding  */
        public static final int cardUseCompatPadding = 0x7f010004;
        /**  Inner padding between the edges of the Card and children of the
CardView.  */
        public static final int contentPadding = 0x7f010006;
        /**  Bottom Inner padding between the edges of the Card and children of the
CardView.  */
        public static final int contentPaddingBottom = 0x7f01000a;
        /**  Left Inner padding between the edges of the Card and children of the
CardView.  */
        public static final int contentPaddingLeft = 0x7f010007;
        /**  Right Inner padding between the edges of the Card and children of the
CardView.  */
        public static final int contentPaddingRight = 0x7f010008;
        /**  Top Inner padding between the edges of the Card and children of the
CardView.  */
        public static final int contentPaddingTop = 0x7f010009;
        /**  Desired foreground color for the Like button text.  The default is Black.
(<b>May be a color value</b>, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".)  */
        public static final int com_facebook_foreground_color = 0x7f01000b;
        /**  The object's ID (e.g. a post ID, a page ID, or an open graph object).
(<b>May be a string value</b>, such as "<code><i>string</i></code>", "&#92;<code><i>string</i></code>", or "<code>"<i>string</i>"</code>".)  */
        public static final int com_facebook_object_id = 0x7f01000c;
        /**  The object's type (e.g. "post", "page", or a namespaced open graph type.
(Must be one of the following constant values:
com.facebook.widget.LikeView.ObjectType.UNKNOWN, com.facebook.widget.LikeView.ObjectType.OPEN_GRAPH, com.facebook.widget.LikeView.ObjectType.PAGE)  */
        public static final int com_facebook_object_type = 0x7f01000d;
        /**  Specifies the style to use for this LikeView.
(<b>May be a reference to another resource</b>, in the form
"<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or
theme attribute in the form
"<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>". Or
<b>May be a boolean value</b>, such as "<code>true</code>" or "<code>false</code>"))  */
        public static final int com_facebook_style = 0x7f01000e;
        /**  The position of the auxiliary view. (Must be one of the following constant values:
com.facebook.widget.LikeView.AuxiliaryViewPosition.INLINE, com.facebook.widget.LikeView.AuxiliaryViewPosition.TOP, com.facebook.widget.LikeView.AuxiliaryViewPosition.BOTTOM)  */
        public static final int com_facebook_auxiliary_view_position = 0x7f01000f;
        /**  The default horizontal alignment. (Must be one of the following constant values:
com.facebook.widget.LikeView.HorizontalAlignment.LEFT, com.facebook.widget.LikeView.HorizontalAlignment.CENTER, com.facebook.widget.LikeView.HorizontalAlignment.RIGHT)  */
        public static final int com_facebook_horizontal_alignment = 0x7f010010;
        /**  Request a confirmation dialog to be shown to the user before the access token is cleared.
(<b>May be a boolean value</b>, such as "<code>true</code>" or "<code>false</code>"))  */
        public static final int com_facebook_confirm_logout = 0x7f010011;
        /**  Text to show on the Button when logged out.
(<b>May be a string value</b>, such as "<code><i>string</i></code>", "&#92;<code><i>string</i></code>", or "<code>"<i>string</i>"</code>".)  */
        public static final int com_facebook_login_text = 0x7f010012;
        /**  Text to show on the Button when logged in.
(<b>May be a string value</b>, such as "<code><i>string</i></code>", "&#92;<code><i>string</i></code>", or "<code>"<i>string</i>"</code>".)  */
        public static final int com_facebook_logout_text = 0x7f010013;
        /**  Specifies the tooltip mode for this LoginButton. (Must be one of the following constant values:
com.facebook.widget.LoginButton.ToolTipMode.DEFAULT, com.facebook.widget.LoginButton.ToolTipMode.DISPLAY_ALWAYS, com.facebook.widget.LoginButton.ToolTipMode.NEVER_DISPLAY)  */
        public static final int com_facebook_tooltip_mode = 0x7f010014;
        /**  Type of profile picture.
(Must be one of the following constant values:
com.facebook.widget.ProfilePictureView.PresetSizeType.SMALL, com.facebook.widget.ProfilePictureView.PresetSizeType.NORMAL, com.facebook.widget.ProfilePictureView.PresetSizeType.LARGE, com.facebook.widget.ProfilePictureView.PresetSizeType.CUSTOM)  */
        public static final int com_facebook_preset_size = 0x7f010015;
        /**  Determines if the profile picture is cropped square or not. Default value is true.
(<b>May be a boolean value</b>, such as "<code>true</code>" or "<code>false</code>"))  */
        public static final int com_facebook_is_cropped = 0x7f010016;
    }
    public static final class color {
        /**  Default CardView Dark background color  */
        public static final int cardview_dark_background = 0x7f080000;
        /**  Default CardView Light background color  */
        public static final int cardview_light_background = 0x7f080001;
        /**  Default shadow center color  */
        public static final int cardview_shadow_end_color = 0x7f080002;
        /**  Default shadow outer perimeter color  */
        public static final int cardview_shadow_start_color = 0x7f080003;
        /** Default text (foreground) color for the Like button 
 */
        public static final int com_facebook_blue = 0x7f080004;
        /**  The background color of the button when it is enabled.  */
        public static final int com_facebook_button_background_color = 0x7f080005;
        /**  The background color of the button when it has been disabled.  */
        public static final int com_facebook_button_background_color_disabled = 0x7f080006;
        /**  The background color of the button when it has been focused but is not
disabled, selected or pressed.  */
        public static final int com_facebook_button_background_color_focused = 0x7f080007;
        /**  The background color of the button when it has been focused and disabled.  */
        public static final int com_facebook_button_background_color_focused_disabled = 0x7f080008;
        /**  The background color of the button when it is pressed.  */
        public static final int com_facebook_button_background_color_pressed = 0x7f080009;
        /**  The background color of the button when it is selected.  */
        public static final int com_facebook_button_background_color_selected = 0x7f08000a;
        /**  The default border color of a button when it is focused.  */
        public static final int com_facebook_button_border_color_focused = 0x7f08000b;
        /**  The color of the login button background in the silver style.  */
        public static final int com_facebook_button_login_silver_background_color = 0x7f08000c;
        /**  The color of the login button background in the silver style when pressed.  */
        public static final int com_facebook_button_login_silver_background_color_pressed = 0x7f08000d;
        /**  The color of the send button background.  */
        public static final int com_facebook_button_send_background_color = 0x7f08000e;
        /**  The color of the send button background when pressed.  */
        public static final int com_facebook_button_send_background_color_pressed = 0x7f08000f;
        /**  Password text color for the device auth dialog.  */
        public static final int com_facebook_device_auth_text = 0x7f080010;
        /**  Border color for the like box count.  */
        public static final int com_facebook_likeboxcountview_border_color = 0x7f080011;
        /**  Text color for the like box count.  */
        public static final int com_facebook_likeboxcountview_text_color = 0x7f080012;
        /** Text color for the like view 
 */
        public static final int com_facebook_likeview_text_color = 0x7f080013;
        /** com_facebook_messenger_blue
*/
        public static final int com_facebook_messenger_blue = 0x7f080014;
        /** Text color for the Share button 
*/
        public static final int com_facebook_share_button_text_color = 0x7f080015;
        /** Background color for KProgressHUD 
*/
        public static final int kprogresshud_default_color = 0x7f080016;
        /** UI elements color for KProgressHUD 
*/
        public static final int kprogresshud_grey_color = 0x7f080017;
        /** Button's text color 
*/
        public static final int com_facebook_button_text_color = 0x7f080018;
        /** Send button's text color 
*/
        public static final int com_facebook_send_button_text_color = 0x7f080019;
    }
    public static final class dimen {
        /**  Default CardView compatibility aspects, chosen to match elevation on Lollipop.  */
        public static final int cardview_compat_inset_shadow = 0x7f090000;
        /**  Default CardView elevation, chosen for parity with Lollipop.  */
        public static final int cardview_default_elevation = 0x7f090001;
        /**  Default CardView corner radius  */
        public static final int cardview_default_radius = 0x7f090002;
        /**  Corner radius for the auth dialog.  */
        public static final int com_facebook_auth_dialog_corner_radius = 0x7f090003;
        /**  The oversized corner radius for the auth dialog.  */
        public static final int com_facebook_auth_dialog_corner_radius_oversized = 0x7f090004;
        /**  The corner radius of the button.  */
        public static final int com_facebook_button_corner_radius = 0x7f090005;
        /**  Corner radius of the box around the count.  */
        public static final int com_facebook_likeboxcountview_border_radius = 0x7f090006;
        /**  Width of the border around the like box count.  */
        public static final int com_facebook_likeboxcountview_border_width = 0x7f090007;
        /**  Height of the caret at the left of the like box count.  */
        public static final int com_facebook_likeboxcountview_caret_height = 0x7f090008;
        /**  Width of the caret at the left of the like box count.  */
        public static final int com_facebook_likeboxcountview_caret_width = 0x7f090009;
        /**  Padding added to the left, top and right of the text of the like box count.  */
        public static final int com_facebook_likeboxcountview_text_padding = 0x7f09000a;
        /**  Size of the text for the like box count.  */
        public static final int com_facebook_likeboxcountview_text_size = 0x7f09000b;
        /**  The amount of padding on the left and right side (respectively) for the button.  */
        public static final int com_facebook_likeview_edge_padding = 0x7f09000c;
        /**  The amount of padding to separate the button and the text.  */
        public static final int com_facebook_likeview_internal_padding = 0x7f09000d;
        /**  The text size for the like view.  */
        public static final int com_facebook_likeview_text_size = 0x7f09000e;
        /**  The size for large profile picture view.  */
        public static final int com_facebook_profilepictureview_preset_size_large = 0x7f09000f;
        /**  The size for normal profile picture view.  */
        public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f090010;
        /**  The size for small profile picture view.  */
        public static final int com_facebook_profilepictureview_preset_size_small = 0x7f090011;
        /**  The padding between the Share button's icon and its text.  */
        public static final int com_facebook_share_button_compound_drawable_padding = 0x7f090012;
        /**  The bottom padding for the Share button.  */
        public static final int com_facebook_share_button_padding_bottom = 0x7f090013;
        /**  The left padding for the Share button.  */
        public static final int com_facebook_share_button_padding_left = 0x7f090014;
        /**  The right padding for the Share button.  */
        public static final int com_facebook_share_button_padding_right = 0x7f090015;
        /**  The top padding for the Share button.  */
        public static final int com_facebook_share_button_padding_top = 0x7f090016;
        /**  The text size for the Share button.  */
        public static final int com_facebook_share_button_text_size = 0x7f090017;
        /** Tooltip's horizontal padding around text 
*/
        public static final int com_facebook_tooltip_horizontal_padding = 0x7f090018;
    }
    public static final class style {
        /** Base application theme, dependent on API level. This theme is replaced
     by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
     */
        public static final int AppBaseTheme = 0x7f070000;
        /** Application theme.
    All customizations that are NOT specific to a particular API-level can go here.
 */
        public static final int AppTheme = 0x7f070001;
        /**  Default CardView style.  */
        public static final int CardView = 0x7f070002;
        /**  CardView theme for dark backgrounds. This theme changes the background color
    of the Card to dark and uses lighter shadows to create the
    elevation.  */
        public static final int CardView_Dark = 0x7f070003;
        /**  CardView theme for light backgrounds. This theme changes the background color
    of the Card to white.  */
        public static final int CardView_Light = 0x7f070004;
        /** The base style for the Messenger send buttons. 
 */
        public static final int MessengerButton = 0x7f070005;
        /** The style for the all Blue send button. 
 */
        public static final int MessengerButton_Blue = 0x7f070006;
        /** The style for the large Blue send button. 
 */
        public static final int MessengerButton_Blue_Large = 0x7f070007;
        /** The style for the small Blue send button. 
 */
        public static final int MessengerButton_Blue_Small = 0x7f070008;
        /** The style for the all White send button. 
 */
        public static final int MessengerButton_White = 0x7f070009;
        /** The style for the large White send button. 
 */
        public static final int MessengerButton_White_Large = 0x7f07000a;
        /** The style for the small White send button. 
 */
        public static final int MessengerButton_White_Small = 0x7f07000b;
        /** The style for the base text of the messenger buttons. 
 */
        public static final int MessengerButtonText = 0x7f07000c;
        /** The style for the blue text of the send button. 
 */
        public static final int MessengerButtonText_Blue = 0x7f07000d;
        /** The style for the large blue text of the send button. 
 */
        public static final int MessengerButtonText_Blue_Large = 0x7f07000e;
        /** The style for the small blue text of the send button. 
 */
        public static final int MessengerButtonText_Blue_Small = 0x7f07000f;
        /** The style for the white text of the send button. 
 */
        public static final int MessengerButtonText_White = 0x7f070010;
        /** The style for the large white text of the send button. 
 */
        public static final int MessengerButtonText_White_Large = 0x7f070011;
        /** The style for the small white text of the send button. 
 */
        public static final int MessengerButtonText_White_Small = 0x7f070012;
        /** The style for the authorization dialog. 
 */
        public static final int com_facebook_auth_dialog = 0x7f070013;
        /** The base style for all of the Facebook Login, Send, and Share buttons. 
 */
        public static final int com_facebook_button = 0x7f070014;
        /** The style for the Like button. 
 */
        public static final int com_facebook_button_like = 0x7f070015;
        /** The style for the Send button. 
 */
        public static final int com_facebook_button_send = 0x7f070016;
        /** The style for the Share button. 
 */
        public static final int com_facebook_button_share = 0x7f070017;
        /** The default style for the LoginActivity. 
 */
        public static final int com_facebook_loginview_default_style = 0x7f070018;
        /** The silver style for the LoginActivity. 
 */
        public static final int com_facebook_loginview_silver_style = 0x7f070019;
        /**  The default text style for the tooltip.  */
        public static final int tooltip_bubble_text = 0x7f07001a;
    }
    public static final class string {
        public static final int app_name = 0x7f060012;
        /**  Instructions on the device login dialog. To change the URL that shows in these instructions, the "com_facebook_device_auth_instructions" string may be overriden in the application.  */
        public static final int com_facebook_device_auth_instructions = 0x7f060000;
        /**  error  */
        public static final int com_facebook_image_download_unknown_error = 0x7f060001;
        /**  error  */
        public static final int com_facebook_internet_permission_error_message = 0x7f060002;
        /**  error  */
        public static final int com_facebook_internet_permission_error_title = 0x7f060003;
        /**  Text to show on the Like button in the "Liked" state  */
        public static final int com_facebook_like_button_liked = 0x7f060004;
        /**  Text to show on the Like button in the "Not Liked" state  */
        public static final int com_facebook_like_button_not_liked = 0x7f060005;
        /**  Text to show on buttons indicating that progress is happening  */
        public static final int com_facebook_loading = 0x7f060006;
        /**  Text to show on button when in the "Cancel" operation  */
        public static final int com_facebook_loginview_cancel_action = 0x7f060007;
        /**  Default text to show on the Button when logged out. Cannot reference FB application's string as it might not exist  */
        public static final int com_facebook_loginview_log_in_button = 0x7f060008;
        /**  Long text to show on the log in Button. Cannot reference FB application's string as it might not exist  */
        public static final int com_facebook_loginview_log_in_button_long = 0x7f060009;
        /**  Text to show on button when in the "Log Out" operation  */
        public static final int com_facebook_loginview_log_out_action = 0x7f06000a;
        /**  Text to show on button when in the general "Log out" state  */
        public static final int com_facebook_loginview_log_out_button = 0x7f06000b;
        /**  Text for the cached session info, indicating "logged in as (name)"  */
        public static final int com_facebook_loginview_logged_in_as = 0x7f06000c;
        /**  Text for the cached session info, indicating "logged in using Facebook"  */
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f06000d;
        /** Text to show on the FB Send button 
 */
        public static final int com_facebook_send_button_text = 0x7f06000e;
        /** Text to show on the FB Share button 
 */
        public static final int com_facebook_share_button_text = 0x7f06000f;
        /** Text to show by default in the tooltip 
 */
        public static final int com_facebook_tooltip_default = 0x7f060010;
        /** Text to show on the Facebook Send button 
 */
        public static final int messenger_send_button_text = 0x7f060011;
        public static final int soft_update_cancel = 0x7f060013;
        public static final int soft_update_info = 0x7f060014;
        public static final int soft_update_info_nowifi = 0x7f060015;
        public static final int soft_update_later = 0x7f060016;
        public static final int soft_update_progress = 0x7f060017;
        public static final int soft_update_title = 0x7f060018;
        public static final int soft_update_updatebtn = 0x7f060019;
        public static final int soft_updating = 0x7f06001a;
        public static final int update_msg = 0x7f06001b;
        public static final int update_no = 0x7f06001c;
        public static final int update_ok = 0x7f06001d;
        public static final int update_title = 0x7f06001e;
    }
    public static final class styleable {
        /** Attributes that can be used with a CardView.
           <p>Includes the following attributes:</p>
           <table>
           <tr><th><code>{@link #CardView_cardBackgroundColor com.draleza.storm.mwbp:cardBackgroundColor}</code></th><td>  Background color for CardView.  </td></tr>
           <tr><th><code>{@link #CardView_cardCornerRadius com.draleza.storm.mwbp:cardCornerRadius}</code></th><td>  Corner radius for CardView  </td></tr>
           <tr><th><code>{@link #CardView_cardElevation com.draleza.storm.mwbp:cardElevation}</code></th><td>  Elevation for CardView.  </td></tr>
           <tr><th><code>{@link #CardView_cardMaxElevation com.draleza.storm.mwbp:cardMaxElevation}</code></th><td>  Max Elevation for CardView.  </td></tr>
           <tr><th><code>{@link #CardView_cardPreventCornerOverlap com.draleza.storm.mwbp:cardPreventCornerOverlap}</code></th><td>  Flag for preventing corner overlap  </td></tr>
           <tr><th><code>{@link #CardView_cardUseCompatPadding com.draleza.storm.mwbp:cardUseCompatPadding}</code></th><td>  Flag for using compatibility padding  </td></tr>
           <tr><th><code>{@link #CardView_contentPadding com.draleza.storm.mwbp:contentPadding}</code></th><td>  Inner padding between the edges of the Card and children of the
CardView.  </td></tr>
           <tr><th><code>{@link #CardView_contentPaddingBottom com.draleza.storm.mwbp:contentPaddingBottom}</code></th><td>  Bottom Inner padding between the edges of the Card and children of the
CardView.  </td></tr>
           <tr><th><code>{@link #CardView_contentPaddingLeft com.draleza.storm.mwbp:contentPaddingLeft}</code></th><td>  Left Inner padding between the edges of the Card and children of the
CardView.  </td></tr>
           <tr><th><code>{@link #CardView_contentPaddingRight com.draleza.storm.mwbp:contentPaddingRight}</code></th><td>  Right Inner padding between the edges of the Card and children of the
CardView.  </td></tr>
           <tr><th><code>{@link #CardView_contentPaddingTop com.draleza.storm.mwbp:contentPaddingTop}</code></th><td>  Top Inner padding between the edges of the Card and children of the
CardView.  </td></tr>
           </table>
           @see #CardView_cardBackgroundColor
           @see #CardView_cardCornerRadius
           @see #CardView_cardElevation
           @see #CardView_cardMaxElevation
           @see #CardView_cardPreventCornerOverlap
           @see #CardView_cardUseCompatPadding
           @see #CardView_contentPadding
           @see #CardView_contentPaddingBottom
           @see #CardView_contentPaddingLeft
           @see #CardView_contentPaddingRight
           @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a
        };
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#cardBackgroundColor}
          attribute's value can be found in the {@link #CardView} array.


          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
          <p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.

          <p>This may be a reference to another resource, in the form
"<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or
theme attribute in the form
"<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
          @attr ref com.draleza.storm.mwbp.R.styleable#CardView_cardBackgroundColor
          @attr description
        */
        public static final int CardView_cardBackgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#cardCornerRadius}
          attribute's value can be found in the {@link #CardView} array.


          <p>Must be a dimension value, which is a floating point number appended with a units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
in (inches), and mm (millimeters).
          <p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          @attr ref com.draleza.storm.mwbp.R.styleable#CardView_cardCornerRadius
        */
        public static final int CardView_cardCornerRadius = 1;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#cardElevation}
          attribute's value can be found in the {@link #CardView} array.


          <p>Must be a dimension value, which is a floating point number appended with a units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
in (inches), and mm (millimeters).
          <p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          @attr ref com.draleza.storm.mwbp.R.styleable#CardView_cardElevation
        */
        public static final int CardView_cardElevation = 2;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#cardMaxElevation}
          attribute's value can be found in the {@link #CardView} array.


          <p>Must be a dimension value, which is a floating point number appended with a units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
in (inches), and mm (millimeters).
          <p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          @attr ref com.draleza.storm.mwbp.R.styleable#CardView_cardMaxElevation
        */
        public static final int CardView_cardMaxElevation = 3;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#cardPreventCornerOverlap}
          attribute's value can be found in the {@link #CardView} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
<p>This may be a reference to another resource, in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or
theme attribute in the form
"<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
          @attr ref com.draleza.storm.mwbp.R.styleable#CardView_cardPreventCornerOverlap
        */
        public static final int CardView_cardPreventCornerOverlap = 5;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#cardUseCompatPadding}
          attribute's value can be found in the {@link #CardView} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
<p>This may be a reference to another resource, in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or
theme attribute in the form
"<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
          @attr ref com.draleza.storm.mwbp.R.styleable#CardView_cardUseCompatPadding
        */
        public static final int CardView_cardUseCompatPadding = 4;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#contentPadding}
          attribute's value can be found in the {@link #CardView} array.


          <p>Must be a dimension value, which is a floating point number appended with a units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
in (inches), and mm (millimeters).
          <p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          @attr ref com.draleza.storm.mwbp.R.styleable#CardView_contentPadding
        */
        public static final int CardView_contentPadding = 6;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#contentPaddingBottom}
          attribute's value can be found in the {@link #CardView} array.


          <p>Must be a dimension value, which is a floating point number appended with a units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
in (inches), and mm (millimeters).
          <p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          @attr ref com.draleza.storm.mwbp.R.styleable#CardView_contentPaddingBottom
        */
        public static final int CardView_contentPaddingBottom = 10;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#contentPaddingLeft}
          attribute's value can be found in the {@link #CardView} array.


          <p>Must be a dimension value, which is a floating point number appended with a units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
in (inches), and mm (millimeters).
          <p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          @attr ref com.draleza.storm.mwbp.R.styleable#CardView_contentPaddingLeft
        */
        public static final int CardView_contentPaddingLeft = 7;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#contentPaddingRight}
          attribute's value can be found in the {@link #CardView} array.


          <p>Must be a dimension value, which is a floating point number appended with a units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
in (inches), and mm (millimeters).
          <p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          @attr ref com.draleza.storm.mwbp.R.styleable#CardView_contentPaddingRight
        */
        public static final int CardView_contentPaddingRight = 8;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#contentPaddingTop}
          attribute's value can be found in the {@link #CardView} array.


          <p>Must be a dimension value, which is a floating point number appended with a units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
in (inches), and mm (millimeters).
          <p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          @attr ref com.draleza.storm.mwbp.R.styleable#CardView_contentPaddingTop
        */
        public static final int CardView_contentPaddingTop = 9;
        /** Attributes that can be used with a com_facebook_like_view.
           <p>Includes the following attributes:</p>
           <table>
           <tr><th><code>{@link #com_facebook_like_view_com_facebook_auxiliary_view_position com.draleza.storm.mwbp:com_facebook_auxiliary_view_position}</code></th><td>  The position of the auxiliary view.  </td></tr>
           <tr><th><code>{@link #com_facebook_like_view_com_facebook_foreground_color com.draleza.storm.mwbp:com_facebook_foreground_color}</code></th><td>   Desired foreground color for the Like button text.  </td></tr>
           <tr><th><code>{@link #com_facebook_like_view_com_facebook_horizontal_alignment com.draleza.storm.mwbp:com_facebook_horizontal_alignment}</code></th><td>  The default horizontal alignment.  </td></tr>
           <tr><th><code>{@link #com_facebook_like_view_com_facebook_object_id com.draleza.storm.mwbp:com_facebook_object_id}</code></th><td>   The object's ID (e.g.  </td></tr>
           <tr><th><code>{@link #com_facebook_like_view_com_facebook_object_type com.draleza.storm.mwbp:com_facebook_object_type}</code></th><td>   The object's type (e.g.  </td></tr>
           <tr><th><code>{@link #com_facebook_like_view_com_facebook_style com.draleza.storm.mwbp:com_facebook_style}</code></th><td>   Specifies the style to use for this LikeView.  </td></tr>
           </table>
           @see #com_facebook_like_view_com_facebook_auxiliary_view_position
           @see #com_facebook_like_view_com_facebook_foreground_color
           @see #com_facebook_like_view_com_facebook_horizontal_alignment
           @see #com_facebook_like_view_com_facebook_object_id
           @see #com_facebook_like_view_com_facebook_object_type
           @see #com_facebook_like_view_com_facebook_style
         */
        public static final int[] com_facebook_like_view = {
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010
        };
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#com_facebook_auxiliary_view_position}
          attribute's value can be found in the {@link #com_facebook_like_view} array.


          <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>inline</code></td><td>0</td><td></td></tr>
<tr><td><code>top</code></td><td>1</td><td></td></tr>
<tr><td><code>bottom</code></td><td>2</td><td></td></tr>
</table>
          @attr ref com.draleza.storm.mwbp.R.styleable#com_facebook_like_view_com_facebook_auxiliary_view_position
        */
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#com_facebook_foreground_color}
          attribute's value can be found in the {@link #com_facebook_like_view} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
          @attr ref com.draleza.storm.mwbp.R.styleable#com_facebook_like_view_com_facebook_foreground_color
        */
        public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#com_facebook_horizontal_alignment}
          attribute's value can be found in the {@link #com_facebook_like_view} array.


          <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>left</code></td><td>0</td><td></td></tr>
<tr><td><code>center</code></td><td>1</td><td></td></tr>
<tr><td><code>right</code></td><td>2</td><td></td></tr>
</table>
          @attr ref com.draleza.storm.mwbp.R.styleable#com_facebook_like_view_com_facebook_horizontal_alignment
        */
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#com_facebook_object_id}
          attribute's value can be found in the {@link #com_facebook_like_view} array.


          <p>May be a string value, such as "<code><i>string</i></code>", "&#92;<code><i>string</i></code>", or "<code>"<i>string</i>"</code>".
          @attr ref com.draleza.storm.mwbp.R.styleable#com_facebook_like_view_com_facebook_object_id
        */
        public static final int com_facebook_like_view_com_facebook_object_id = 1;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#com_facebook_object_type}
          attribute's value can be found in the {@link #com_facebook_like_view} array.


          <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>unknown</code></td><td>0</td><td></td></tr>
<tr><td><code>open_graph</code></td><td>1</td><td></td></tr>
<tr><td><code>page</code></td><td>2</td><td></td></tr>
</table>
          @attr ref com.draleza.storm.mwbp.R.styleable#com_facebook_like_view_com_facebook_object_type
        */
        public static final int com_facebook_like_view_com_facebook_object_type = 2;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#com_facebook_style}
          attribute's value can be found in the {@link #com_facebook_like_view} array.


          <p>May be a reference to another resource, in the form
"<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or
theme attribute in the form
"<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
          @attr ref com.draleza.storm.mwbp.R.styleable#com_facebook_like_view_com_facebook_style
        */
        public static final int com_facebook_like_view_com_facebook_style = 3;
        /** Attributes that can be used with a com_facebook_login_view.
           <p>Includes the following attributes:</p>
           <table>
           <tr><th><code>{@link #com_facebook_login_view_com_facebook_confirm_logout com.draleza.storm.mwbp:com_facebook_confirm_logout}</code></th><td>   Request a confirmation dialog to be shown to the user before the access token is cleared.  </td></tr>
           <tr><th><code>{@link #com_facebook_login_view_com_facebook_login_text com.draleza.storm.mwbp:com_facebook_login_text}</code></th><td>   Text to show on the Button when logged out.  </td></tr>
           <tr><th><code>{@link #com_facebook_login_view_com_facebook_logout_text com.draleza.storm.mwbp:com_facebook_logout_text}</code></th><td>   Text to show on the Button when logged in.  </td></tr>
           <tr><th><code>{@link #com_facebook_login_view_com_facebook_tooltip_mode com.draleza.storm.mwbp:com_facebook_tooltip_mode}</code></th><td>   Specifies the tooltip mode for this LoginButton.  </td></tr>
           </table>
           @see #com_facebook_login_view_com_facebook_confirm_logout
           @see #com_facebook_login_view_com_facebook_login_text
           @see #com_facebook_login_view_com_facebook_logout_text
           @see #com_facebook_login_view_com_facebook_tooltip_mode
         */
        public static final int[] com_facebook_login_view = {
            0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014
        };
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#com_facebook_confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view} array.


          <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
          @attr ref com.draleza.storm.mwbp.R.styleable#com_facebook_login_view_com_facebook_confirm_logout
        */
        public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#com_facebook_login_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.


          <p>May be a string value, such as "<code><i>string</i></code>", "&#92;<code><i>string</i></code>", or "<code>"<i>string</i>"</code>".
          @attr ref com.draleza.storm.mwbp.R.styleable#com_facebook_login_view_com_facebook_login_text
        */
        public static final int com_facebook_login_view_com_facebook_login_text = 1;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#com_facebook_logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.


          <p>May be a string value, such as "<code><i>string</i></code>", "&#92;<code><i>string</i></code>", or "<code>"<i>string</i>"</code>".
          @attr ref com.draleza.storm.mwbp.R.styleable#com_facebook_login_view_com_facebook_logout_text
        */
        public static final int com_facebook_login_view_com_facebook_logout_text = 2;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#com_facebook_tooltip_mode}
          attribute's value can be found in the {@link #com_facebook_login_view} array.


          <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>DEFAULT</code></td><td>0</td><td></td></tr>
<tr><td><code>DISPLAY_ALWAYS</code></td><td>1</td><td></td></tr>
<tr><td><code>NEVER_DISPLAY</code></td><td>2</td><td></td></tr>
</table>
          @attr ref com.draleza.storm.mwbp.R.styleable#com_facebook_login_view_com_facebook_tooltip_mode
        */
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
        /** Attributes that can be used with a com_facebook_profile_picture_view.
           <p>Includes the following attributes:</p>
           <table>
           <tr><th><code>{@link #com_facebook_profile_picture_view_com_facebook_is_cropped com.draleza.storm.mwbp:com_facebook_is_cropped}</code></th><td>   Determines if the profile picture is cropped square or not.  </td></tr>
           <tr><th><code>{@link #com_facebook_profile_picture_view_com_facebook_preset_size com.draleza.storm.mwbp:com_facebook_preset_size}</code></th><td>   Type of profile picture.  </td></tr>
           </table>
           @see #com_facebook_profile_picture_view_com_facebook_is_cropped
           @see #com_facebook_profile_picture_view_com_facebook_preset_size
         */
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010015, 0x7f010016
        };
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#com_facebook_is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.


          <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
          @attr ref com.draleza.storm.mwbp.R.styleable#com_facebook_profile_picture_view_com_facebook_is_cropped
        */
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
        /**
          <p>This symbol is the offset where the {@link com.draleza.storm.mwbp.R.attr#com_facebook_preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.


          <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>small</code></td><td>0</td><td></td></tr>
<tr><td><code>normal</code></td><td>1</td><td></td></tr>
<tr><td><code>large</code></td><td>2</td><td></td></tr>
<tr><td><code>custom</code></td><td>-1</td><td></td></tr>
</table>
          @attr ref com.draleza.storm.mwbp.R.styleable#com_facebook_profile_picture_view_com_facebook_preset_size
        */
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
    };
    public static final class xml {
        public static final int draleza_sdk_config = 0x7f050000;
    }
    public static final class drawable {
        public static final int app_icon = 0x7f020000;
        /**  Drawable used to draw the shape for the Auth Dialog.  */
        public static final int com_facebook_auth_dialog_background = 0x7f020001;
        /**  Drawable used to draw the shape for the cancel button for the Auth Dialog.  */
        public static final int com_facebook_auth_dialog_cancel_background = 0x7f020002;
        /**  Drawable used to draw the shape for the header for the Auth Dialog.  */
        public static final int com_facebook_auth_dialog_header_background = 0x7f020003;
        /**  Drawable used to draw the shape for the Button.  */
        public static final int com_facebook_button_background = 0x7f020004;
        /**  The icon for the Button.  */
        public static final int com_facebook_button_icon = 0x7f020005;
        /**  The blue variant of the icon for the Button.  */
        public static final int com_facebook_button_icon_blue = 0x7f020006;
        /**  The white variant of the icon for the Button.  */
        public static final int com_facebook_button_icon_white = 0x7f020007;
        /**  The selector for the Like button.  */
        public static final int com_facebook_button_like_background = 0x7f020008;
        /**  The "selected" variant of the icon for the Like button.  */
        public static final int com_facebook_button_like_icon_selected = 0x7f020009;
        /**  Drawable used to draw the shape for the silver button.  */
        public static final int com_facebook_button_login_silver_background = 0x7f02000a;
        /**  Drawable used to draw the shape for the Send button.  */
        public static final int com_facebook_button_send_background = 0x7f02000b;
        /**  The blue variant of the icon for the Send button.  */
        public static final int com_facebook_button_send_icon_blue = 0x7f02000c;
        /**  The white variant of the icon for the Send button.  */
        public static final int com_facebook_button_send_icon_white = 0x7f02000d;
        /**  Drawable for rendering an X.  */
        public static final int com_facebook_close = 0x7f02000e;
        /**  The Facebook icon in white  */
        public static final int com_facebook_favicon_white = 0x7f02000f;
        /**  The default blank profile picture in portrait mode.  */
        public static final int com_facebook_profile_picture_blank_portrait = 0x7f020010;
        /**  The default blank profile picture in square mode.  */
        public static final int com_facebook_profile_picture_blank_square = 0x7f020011;
        /**  The icon for the Send button.  */
        public static final int com_facebook_send_button_icon = 0x7f020012;
        /**  Drawable used to draw the background for the tool tip.  */
        public static final int com_facebook_tooltip_black_background = 0x7f020013;
        /**  Drawable used to draw the shape for the bottom-pointing nub on of the black tool tip.  */
        public static final int com_facebook_tooltip_black_bottomnub = 0x7f020014;
        /**  Drawable used to draw the shape for the top-pointing nub on of the black tool tip.  */
        public static final int com_facebook_tooltip_black_topnub = 0x7f020015;
        /**  Drawable for rendering the close ("X") button on the black tooltip.  */
        public static final int com_facebook_tooltip_black_xout = 0x7f020016;
        /**  Drawable used to draw the background for the tool tip.  */
        public static final int com_facebook_tooltip_blue_background = 0x7f020017;
        /**  Drawable used to draw the shape for the bottom-pointing nub on of the blue tool tip.  */
        public static final int com_facebook_tooltip_blue_bottomnub = 0x7f020018;
        /**  Drawable used to draw the shape for the top-pointing nub on of the blue tool tip.  */
        public static final int com_facebook_tooltip_blue_topnub = 0x7f020019;
        /**  Drawable for rendering the close ("X") button on the blue tooltip.  */
        public static final int com_facebook_tooltip_blue_xout = 0x7f02001a;
        public static final int dody3 = 0x7f02001b;
        public static final int ic_launcher = 0x7f02001c;
        public static final int kefu = 0x7f02001d;
        public static final int kprogresshud_spinner = 0x7f02001e;
        public static final int luntan = 0x7f02001f;
        /**  Default drawable for rendering a Messenger send button in blue  */
        public static final int messenger_bubble_large_blue = 0x7f020020;
        /**  Default drawable for rendering a Messenger send button in white  */
        public static final int messenger_bubble_large_white = 0x7f020021;
        /**  Default drawable for rendering a Messenger send button in blue  */
        public static final int messenger_bubble_small_blue = 0x7f020022;
        /**  Default drawable for rendering a Messenger send button in white  */
        public static final int messenger_bubble_small_white = 0x7f020023;
        /**  Default drawable for rendering a Messenger blue button  */
        public static final int messenger_button_blue_bg_round = 0x7f020024;
        /**  Background selector for the Messenger blue button  */
        public static final int messenger_button_blue_bg_selector = 0x7f020025;
        /**  Round shadow drawble cast by the FB send button  */
        public static final int messenger_button_send_round_shadow = 0x7f020026;
        /**  Default drawable for rendering a Messenger white button  */
        public static final int messenger_button_white_bg_round = 0x7f020027;
        /**  Background selector for the Messenger white button  */
        public static final int messenger_button_white_bg_selector = 0x7f020028;
        public static final int draleza_sdk_logo = 0x7f020029;
        public static final int sz_logout = 0x7f02002a;
        public static final int szlogo = 0x7f02002b;
        public static final int szlogo_left = 0x7f02002c;
        public static final int szlogo_right = 0x7f02002d;
        public static final int zhanghu = 0x7f02002e;
    }
    public static final class layout {
        /**  Layout for the com.facebook.LoginActivity  */
        public static final int com_facebook_activity_layout = 0x7f030000;
        /**  Layout for the device auth dialog fragment  */
        public static final int com_facebook_device_auth_dialog_fragment = 0x7f030001;
        /**  Layout for com.facebook.widget.FacebookFragment subclasses  */
        public static final int com_facebook_login_fragment = 0x7f030002;
        /**  Layout for the tooltip bubble  */
        public static final int com_facebook_tooltip_bubble = 0x7f030003;
        public static final int float_popup_window_left = 0x7f030004;
        public static final int float_popup_window_right = 0x7f030005;
        public static final int kprogresshud_hud = 0x7f030006;
        /**  Layout for the MessengerButton  */
        public static final int messenger_button_send_blue_large = 0x7f030007;
        /**  Layout for the MessengerButton  */
        public static final int messenger_button_send_blue_round = 0x7f030008;
        /**  Layout for the MessengerButton  */
        public static final int messenger_button_send_blue_small = 0x7f030009;
        /**  Layout for the MessengerButton  */
        public static final int messenger_button_send_white_large = 0x7f03000a;
        /**  Layout for the MessengerButton  */
        public static final int messenger_button_send_white_round = 0x7f03000b;
        /**  Layout for the MessengerButton  */
        public static final int messenger_button_send_white_small = 0x7f03000c;
        public static final int draleza_sdk_guestinfo = 0x7f03000d;
        public static final int softupdate_progress = 0x7f03000e;
    }
    public static final class anim {
        public static final int popup_enter_left = 0x7f040000;
        public static final int popup_enter_right = 0x7f040001;
    }
    public static final class id {
        public static final int automatic = 0x7f0b000c;
        public static final int background = 0x7f0b0026;
        public static final int bottom = 0x7f0b0006;
        public static final int box_count = 0x7f0b0003;
        public static final int button = 0x7f0b0004;
        public static final int cancel_button = 0x7f0b0017;
        public static final int center = 0x7f0b0009;
        public static final int com_facebook_body_frame = 0x7f0b0019;
        public static final int com_facebook_button_xout = 0x7f0b001b;
        public static final int com_facebook_device_auth_instructions = 0x7f0b0014;
        public static final int com_facebook_fragment_container = 0x7f0b0012;
        public static final int com_facebook_login_activity_progress_bar = 0x7f0b0018;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0b001d;
        public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0b001c;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0b001a;
        public static final int confirmation_code = 0x7f0b0015;
        public static final int container = 0x7f0b0027;
        public static final int details_label = 0x7f0b0029;
        public static final int display_always = 0x7f0b000d;
        public static final int guestinfo_root = 0x7f0b002b;
        public static final int imageView = 0x7f0b002c;
        public static final int inline = 0x7f0b0007;
        public static final int label = 0x7f0b0028;
        public static final int large = 0x7f0b000f;
        public static final int left = 0x7f0b000a;
        public static final int messenger_send_button = 0x7f0b002a;
        public static final int never_display = 0x7f0b000e;
        public static final int normal = 0x7f0b0010;
        public static final int open_graph = 0x7f0b0000;
        public static final int page = 0x7f0b0001;
        public static final int progress_bar = 0x7f0b0016;
        public static final int right = 0x7f0b000b;
        public static final int small = 0x7f0b0011;
        public static final int standard = 0x7f0b0005;
        public static final int sz_assistivetouch_account = 0x7f0b001f;
        public static final int sz_assistivetouch_forum = 0x7f0b0021;
        public static final int sz_assistivetouch_group_1 = 0x7f0b001e;
        public static final int sz_assistivetouch_loginStatusButton = 0x7f0b0023;
        public static final int sz_assistivetouch_loginStatusText = 0x7f0b0025;
        public static final int sz_assistivetouch_logintatus = 0x7f0b0024;
        public static final int sz_assistivetouch_support = 0x7f0b0020;
        public static final int sz_assistivetouch_userName = 0x7f0b0022;
        public static final int textView = 0x7f0b0013;
        public static final int top = 0x7f0b0008;
        public static final int unknown = 0x7f0b0002;
        public static final int update_progress = 0x7f0b002d;
        public static final int update_text = 0x7f0b002e;
    }
    public static final class integer {
        /** Defines the version of available Google Play Services. 
 */
        public static final int google_play_services_version = 0x7f0a0000;
    }
}
