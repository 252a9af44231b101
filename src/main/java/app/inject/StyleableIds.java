/*
 * Static constant arrays of attribute resource ids, with no behaviour of their own beyond holding
 * these values for other code.
 */
package app.inject;

// Attribute id arrays, named after their leading attribute ids.
public final class StyleableIds {
    /**
     * The array references are final but their elements are mutable, so any caller writing into
     * one changes it for every user.
     */
    public static final int[] ATTRS_7F04003F = {2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644};
    public static final int[] ATTRS_7F0402CC = {2130969292, 2130969305, 2130969570};
    public static final int[] ATTRS_7F04027E = {2130969214, 2130969293, 2130969306, 2130969464, 2130969513, 2130969514, 2130969555};
    public static final int[] ATTRS_7F0403AD = {2130969517};
    public static final int[] ATTRS_7F040120 = {2130968864, 2130968866, 2130969075, 2130969518, 2130969522, 2130969528};
    public static final int[] ATTRS_010100F2_01010129 = {16842994, 16843049, 16843050, 2130968624};
    public static final int[] ATTRS_7F0403AF = {2130969519};
    public static final int[] ATTRS_010100F2_7F040140 = {16842994, 2130968896};
    public static final int[] ATTRS_7F04013F = {2130968895, 2130968975, 2130969023, 2130969433, 2130969437, 2130969438, 2130969439,
            2130969440, 2130969442, 2130969443};
}
