/*
 * Holds fixed lookup tables for the address form's province and city pickers, with no behaviour of
 * its own. UNITED, UNITED_EN and the 31 city arrays line up by position. Index 0 of UNITED is the
 * placeholder and pairs with an empty code. Index k from 1 to 31 pairs the k-th province name with
 * its code and with the k-th city array in declaration order, TEHRAN first and ALBORZ last. A
 * change to one list needs the same change at the same position in the others.
 */
package onliner.ir.talebian.woocommerce.pageAddToCard.publics;

import android.support.v7.app.AppCompatActivity;

/**
 * Iran's provinces and their main cities for the address form. UNITED holds the names after a
 * placeholder, UNITED_EN the WooCommerce state codes at the same positions, and each province
 * has its city list; CITY is the list shown before a province is chosen.
 */
public class StateCityValueClass extends AppCompatActivity {
    /**
     * 32 entries: the prompt at index 0, then the 31 provinces in the same order as the city
     * arrays below.
     */
    public static final String[] UNITED = {"انتخاب استان", "تهران", "گیلان", "آذربایجان شرقی", "خوزستان", "فارس", "اصفهان", "خراسان رضوی", "قزوین", "سمنان", "قم", "مرکزی", "زنجان", "مازندران", "گلستان", "اردبیل", "آذربایجان غربی", "همدان", "کردستان", "کرمانشاه", "لرستان", "بوشهر", "کرمان", "هرمزگان", "چهارمحال و بختیاری", "یزد", "سیستان و بلوچستان", "ایلام", "کهگیلویه و بویراحمد", "خراسان شمالی", "خراسان جنوبی", "البرز"};
    /**
     * Also 32 entries; the empty code at index 0 stands for no province chosen, and index 1
     * ("THR") pairs with UNITED[1] and TEHRAN.
     */
    public static final String[] UNITED_EN = {"", "THR", "GIL", "EAZ", "KHZ", "FRS", "ESF", "RKH", "GZN", "SMN", "QHM", "MKZ", "ZJN", "MZN", "GLS", "ADL", "WAZ", "HDN", "KRD", "KRH", "LRS", "BHR", "KRN", "HRZ", "CHB", "YZD", "SBN", "ILM", "KBD", "NKH", "SKH", "ABZ"};
    /**
     * A one-entry list holding only a prompt, so the city picker is never empty before a province
     * is picked.
     */
    public static final String[] CITY = {"ابتدا استان را انتخاب کنید"};
    /**
     * The first city array, for UNITED[1]; each array after it matches the next index of UNITED.
     */
    public static final String[] TEHRAN = {"تهران", "ری", "شمیرانات", "اسلامشهر", "ورامین"};
    public static final String[] GILAN = {"رشت", "بندر انزلی", "لاهیجان", "آستارا"};
    public static final String[] AZAR_BAIJAN_SHARGHI = {"تبریز", "مراغه", "مرند", "اهر"};
    public static final String[] KHOZESTAN = {"اهواز", "آبادان", "دزفول", "خرمشهر"};
    public static final String[] FARS = {"شیراز", "مرودشت", "کازرون", "جهرم"};
    public static final String[] ESFAHAN = {"اصفهان", "کاشان", "نجف‌آباد", "خمینی‌شهر"};
    public static final String[] KHORASAN_RAZAVI = {"مشهد", "نیشابور", "سبزوار", "تربت حیدریه"};
    public static final String[] GHAZVIN = {"قزوین", "تاکستان", "آبیک"};
    public static final String[] SEMNAN = {"سمنان", "شاهرود", "دامغان", "گرمسار"};
    public static final String[] GHOM = {"قم", "جعفریه"};
    public static final String[] MARKAZI = {"اراک", "ساوه", "خمین", "محلات"};
    public static final String[] ZANJAN = {"زنجان", "ابهر", "خدابنده"};
    public static final String[] MAZANDARAN = {"ساری", "بابل", "آمل", "قائم‌شهر"};
    public static final String[] GOLESTAN = {"گرگان", "گنبد کاووس", "علی‌آباد"};
    public static final String[] ARDEBIL = {"اردبیل", "پارس‌آباد", "مشگین‌شهر"};
    public static final String[] AZAR_BAIJAN_GHARBI = {"ارومیه", "خوی", "مهاباد", "میاندوآب"};
    public static final String[] HAMEDAN = {"همدان", "ملایر", "نهاوند"};
    public static final String[] KORDESTAN = {"سنندج", "سقز", "مریوان"};
    public static final String[] KERMANSHAH = {"کرمانشاه", "اسلام‌آباد غرب", "کنگاور"};
    public static final String[] LORESTAN = {"خرم‌آباد", "بروجرد", "دورود"};
    public static final String[] BUSHEHR = {"بوشهر", "برازجان", "گناوه"};
    public static final String[] KERMAN = {"کرمان", "رفسنجان", "سیرجان", "بم"};
    public static final String[] HORMOZGAN = {"بندرعباس", "قشم", "کیش", "میناب"};
    public static final String[] CHAHAR_MAHAL_BAKHTIARI = {"شهرکرد", "بروجن", "فارسان"};
    public static final String[] YAZD = {"یزد", "میبد", "اردکان"};
    public static final String[] SISTAN_BALOCHESTAN = {"زاهدان", "زابل", "چابهار", "ایرانشهر"};
    public static final String[] ILAM = {"ایلام", "دهلران", "ایوان"};
    public static final String[] KOHKELUIE_BUYERAHMAD = {"یاسوج", "دوگنبدان", "دهدشت"};
    public static final String[] KHORASAN_SHOMALI = {"بجنورد", "شیروان", "اسفراین"};
    public static final String[] KHORASAN_JONUBI = {"بیرجند", "قائن", "فردوس"};
    public static final String[] ALBORZ = {"کرج", "نظرآباد", "هشتگرد", "فردیس"};
}
