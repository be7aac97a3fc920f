/*
 * Holds fixed int constants that name compat notification text appearances and widget styles, so
 * other code can refer to each style by name; the class holds no state or behavior beyond these
 * values.
 */
package app.resources;

public final class StyleIds {
    public static final int Widget_Support_CoordinatorLayout = 2131689978;
    public static final int TextAppearance_Compat_Notification = 2131689751;
    public static final int TextAppearance_Compat_Notification_Title = 2131689759;
    public static final int TextAppearance_Compat_Notification_Info = 2131689752;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131689754;
    public static final int TextAppearance_Compat_Notification_Time = 2131689757;
    public static final int Widget_Compat_NotificationActionContainer = 2131689930;
    public static final int Widget_Compat_NotificationActionText = 2131689931;
}
