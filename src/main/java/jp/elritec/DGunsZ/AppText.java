/*
 * Picks fixed UI text by language: index 0, the Japanese text, when m_Lang equals "J", and index
 * 1, the English text, for any other code.
 */
package jp.elritec.DGunsZ;

class AppText
{
    static String m_Lang = "J";

    static void SetLang( String lang )
    {
        m_Lang = lang;
    }

    static int GetLangIdx()
    {
        return ( m_Lang.equals( "J" ) ? 0 : 1 );
    }

    static String Payment()
    {
        final String str[] = new String[]{ "以下のアイテムを購入しようとしています。",
                                           "You are about to purchase the item below." };
        final String s = str[ GetLangIdx() ];

        return( s );
    };
};
