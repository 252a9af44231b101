/*
 * HabitsAdapter treats type 1 as in progress, 2 as completed and any other value as upcoming; the
 * one-argument constructor leaves name and icon null for placeholders.
 */
package app.actionplan.progress;

public class HabitItem {
    public int type;
    public String name;
    public String icon;

    public HabitItem(int type, String name, String icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }

    public HabitItem(int type) {
        this(type, null, null);
    }
}
