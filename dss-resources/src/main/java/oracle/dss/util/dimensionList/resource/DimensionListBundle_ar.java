/*
 * Provides Arabic strings for a dimension member list and its find-members dialog, keyed by names
 * such as btnClose and findmemContain. ResourceBundle chooses this class for an ar locale from its
 * name suffix, and ListResourceBundle reads the pairs from getContents to answer key lookups.
 */
package oracle.dss.util.dimensionList.resource;

import java.util.ListResourceBundle;

public class DimensionListBundle_ar extends ListResourceBundle {
    /**
     * Each row pairs a key with its text; in dimensionMembersLabel the doubled quote becomes one
     * literal quote when formatted with MessageFormat, which also fills {0} and {1}.
     */
    static final Object[][] resources = {
        {"itemsNbr", "عدد الأعضاء"},
        {"countLabel", "تم اختيار {0} من {1}"},
        {"membersLabel", "أ&عضاء:"},
        {"dimensionMembersLabel", "''{0}'' أعضاء البُ&عد:"},
        {"collapseAllTip", "طي الكل" },
        {"expandAllTip", "توسيع الكل" },
        {"findTip", "بحث" },
        {"findDlgTitle", "البحث عن الأعضاء"},
        {"lblFind", "الن&ص: "},
        {"txtMatchCase", "&مطابقة الحالة"},
        {"txtSearchDescendants", "البحث في الأعضاء المنحدرة"},
        {"btnClose", "إ&غلاق"},
        
        {"btnNext", "بح&ث عن التالي"},
        {"btnHelp", "&تعليمات"},
        {"lblFindMembersThat", "البحث عن الأع&ضاء اللذين: "},
        {"findmemContain", "تحتوي"},
        {"findmemExactlyMatch", "مطابق تمامًا"},
        {"findmemStartWith", "بدء بـ"},
        {"findmemEndWith", "تنتهي بـ"},
        {"foundText", " وجد"},
        {"notFoundText", " غير موجود"},
        {"fontName", "حوار"},
        {"selectMember", "اختيار عضو"},
        {"selectMembers", "اختيار أعضاء"},
        {"level", "المستوى"}
    };

    public Object[][] getContents()
    {   return resources;
    }
}
