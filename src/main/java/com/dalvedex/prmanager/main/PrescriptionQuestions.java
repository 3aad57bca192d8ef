/*
 * Holds the localized questionnaire texts for five industry types, each chosen by a type letter
 * (c, s, i, p or v, in either case), and maps numeric answers back to their texts. Every question
 * and answer string is read once from a resource bundle into static constants when the class
 * initializes. getQuestion and getAnswersForQuestion pick a constant by type letter and 1-based
 * question number, and getAnswer indexes one answer array with a 1-based answer number. getAnswers
 * decodes a compact string (a type letter, then one answer digit per question) into
 * newline-separated answer texts, and getWizardDept reports how many questions each type has.
 */
package com.dalvedex.prmanager.main;

import java.util.ResourceBundle;

public class PrescriptionQuestions {

    /**
     * Returns one line per answer digit, each holding the full text of the chosen answer.
     * The first character of the input is the type of industry, every following digit
     * is the 1-based answer to the question at that position.
     * @param answer - answers string
     * @return String with full value of answers, or empty string when the input doesn't fit the type
     */
    public static String getAnswers(String answer){
        // Collects one answer text followed by a newline for each digit that is decoded.
        String re = "";
        // len is the number of answer digits expected for the type letter. An unrecognized letter
        // leaves it at 0, so only a one-character string passes the length check; the loop then
        // never runs and "" is returned. An empty input throws StringIndexOutOfBoundsException
        // from charAt, and nothing here catches it.
        int len = 0;
        switch(answer.charAt(0)){
            case 'c':
            case 'C':
                len = 6;
                break;
            // For p and i, two digits are expected, one for each of questions 1 and 2, which are
            // the only questions getAnswer resolves for these types.
            case 'p':
            case 'P':
            case 'i':
            case 'I':
                len = 2;
                break;
            case 's':
            case 'S':
                len = 5;
                break;
            case 'v':
            case 'V':
                len = 2;
                break;
        }
        // For example, "C123412" has length 7, which is 6 + 1, so decoding goes ahead; "C12341" is
        // one character short and yields "".
        if(answer.length()!=len+1)
            return "";
        // The digit's position in the string is also its question number, so the digit at index 3
        // answers question 3.
        for(int i = 1; i < answer.length(); i++){
            try {
                // Each answer is parsed from a single character, so only answers 1 to 9 can be
                // expressed. For example, "V23" calls getAnswer('V', 1, 2) and then getAnswer('V',
                // 2, 3), which give vip1[1] and vip2[2].
                re += getAnswer(answer.charAt(0), i, Integer.parseInt(answer.substring(i, i + 1))) + "\n";
            } catch (Exception e) {
                // A non-digit (NumberFormatException), a 0, or a digit past the end of the array
                // (ArrayIndexOutOfBoundsException) throws away everything built so far and returns
                // "".
                return "";
            }
        }
        return re;
    }

    /**
     * Returns the number of questions defined for a type letter, which is the highest number
     * getQuestion accepts for that type: c 6, s 5, p 4, i 2, v 2. Any other letter gives 0.
     */
    public static int getWizardDept(char c){
        int len = 0;
        switch(c){
            case 'c':
            case 'C':
                len = 6;
                break;
            case 'i':
            case 'I':
                len = 2;
                break;
            case 'p':
            case 'P':
                len = 4;
                break;
            case 's':
            case 'S':
                len = 5;
                break;
            case 'v':
            case 'V':
                len = 2;
                break;
        }
        return len;
    }

    /**
     * Returns question by its number
     * @param type - type of industry
     * @param number - question number
     * @return - Question for these type of industry, or empty string for an unknown type or number
     */
    public static String getQuestion(char type, int number){
        // Any number outside 1 to the type's question count gives an empty string.
        switch(type){
            // The s type reads the prod constants.
            case 's':
            case 'S':
                switch (number){
                    case 1: return prod1q;
                    case 2: return prod2q;
                    case 3: return prod3q;
                    case 4: return prod4q;
                    case 5: return prod5q;
                    default: return "";
                }
            case 'i':
            case 'I':
                switch (number){
                    case 1: return i1q;
                    case 2: return i2q;
                    default: return "";
                }
            case 'p':
            case 'P':
                switch (number){
                    case 1: return p1q;
                    case 2: return p2q;
                    case 3: return p3q;
                    case 4: return p4q;
                    default: return "";
                }
            case 'v':
            case 'V':
                switch (number){
                    case 1: return vip1q;
                    case 2: return vip2q;
                    default: return "";
                }
            case 'c':
            case 'C':
                switch (number){
                    case 1: return c1q;
                    case 2: return c2q;
                    case 3: return c3q;
                    case 4: return c4q;
                    case 5: return c5q;
                    case 6: return c6q;
                    default: return "";
                }
            default:
                return "";
        }
    }

    /**
     * Returns answers array for question by its number
     * @param type of industry
     * @param number of question
     * @return String array with answers
     * @throws ArrayIndexOutOfBoundsException when number of question out of range for company or product types
     */
    public static String[] getAnswersForQuestion(char type, int number) throws ArrayIndexOutOfBoundsException{
        // An out-of-range number is handled differently by type: s and c throw, while i, p and v
        // return an empty array, as an unknown type does. The arrays returned are the class's own
        // static arrays, so a caller that writes into one changes the texts every later call sees.
        switch(type){
            case 's':
            case 'S':
                switch (number){
                    case 1: return prod1;
                    case 2: return prod2;
                    case 3: return prod3;
                    case 4: return prod4;
                    case 5: return prod5;
                    default: throw new ArrayIndexOutOfBoundsException("out of range !!!!");
                }
            case 'i':
            case 'I':
                switch (number){
                    case 1: return i1;
                    case 2: return i2;
                    default: return new String[0];
                }
            // The answers to questions 3 and 4 depend on the answer to question 2 (p3pos, p3neg,
            // p3no and p4pos, p4neg, p4no), so only questions 1 and 2 have a fixed array.
            case 'p':
            case 'P':
                switch (number){
                    case 1: return p1;
                    case 2: return p2;
                    default: return new String[0];
                }
            case 'v':
            case 'V':
                switch (number){
                    case 1: return vip1;
                    case 2: return vip2;
                    default: return new String[0];
                }
            case 'c':
            case 'C':
                switch (number){
                    case 1: return c1;
                    case 2: return c2;
                    case 3: return c3;
                    case 4: return c4;
                    case 5: return c5;
                    case 6: return c6;
                    default: throw new ArrayIndexOutOfBoundsException("out of range !!!!");
                }
            default:
                return new String[0];
        }
    }

    /**
     * Returns the text of one answer. The type letter and question number select an array, and
     * answer is a 1-based position in it. For example, getAnswer('c', 3, 4) returns c3[3], the
     * text stored under no_image_at_all.
     */
    public static String getAnswer(char type, int question, int answer) throws ArrayIndexOutOfBoundsException {
        // Converts the answer to a 0-based index. An answer of 0 becomes -1, and any out-of-range
        // answer throws ArrayIndexOutOfBoundsException from the array access itself rather than
        // from an explicit throw.
        answer--;
        switch(type){
            case 's':
            case 'S':
                switch (question){
                    case 1: return prod1[answer];
                    case 2: return prod2[answer];
                    case 3: return prod3[answer];
                    case 4: return prod4[answer];
                    case 5: return prod5[answer];
                    default: throw new ArrayIndexOutOfBoundsException("out of range !!!!");
                }
            case 'i':
            case 'I':
                switch (question){
                    case 1: return i1[answer];
                    case 2: return i2[answer];
                    default: throw new ArrayIndexOutOfBoundsException("out of range !!!!");
                }
            // Questions 3 and 4 of type p fall to the default and throw, because their answer
            // arrays are chosen by the answer to question 2.
            case 'p':
            case 'P':
                switch (question){
                    case 1: return p1[answer];
                    case 2: return p2[answer];
                    default: throw new ArrayIndexOutOfBoundsException("out of range !!!!");
                }
            case 'v':
            case 'V':
                switch (question){
                    case 1: return vip1[answer];
                    case 2: return vip2[answer];
                    default: throw new ArrayIndexOutOfBoundsException("out of range !!!!");
                }
            case 'c':
            case 'C':
                switch (question){
                    case 1: return c1[answer];
                    case 2: return c2[answer];
                    case 3: return c3[answer];
                    case 4: return c4[answer];
                    case 5: return c5[answer];
                    case 6: return c6[answer];
                    default: throw new ArrayIndexOutOfBoundsException("out of range !!!!");
                }
            // An unknown type letter gives an empty string whatever the question and answer
            // numbers are.
            default:
                return "";
        }
    }

    /**
     * Loaded once, with the default locale, during class initialization. It must be declared
     * before the constants below, because static fields initialize in textual order and each of
     * those constants reads it. A key missing from the bundle throws MissingResourceException and
     * makes class initialization fail.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.main.Res");
    //company
    public static final String c1q = res.getString("Type_of_the_company");                      //1 Type_of_the_company
    /**
     * The order of each array defines its answer numbers; here the first entry is answer 1 to
     * question 1 of type c.
     */
    public static final String[] c1 = {res.getString("products_or_services"),                    //products or services
            res.getString("products_or_services1"),
            res.getString("luxury_products_or")};

    /**
     * c2q and prod2q read the same key, so both types show the same question text.
     */
    public static final String c2q = res.getString("Stage_of_development");
    public static final String[] c2 = {res.getString("Launching"),
            res.getString("Stage_of_growth"),
            res.getString("Stage_of_setting_down")};

    /**
     * The Image key is shared with prod4q.
     */
    public static final String c3q = res.getString("Image");
    public static final String[] c3 = {res.getString("positive"),
            res.getString("negative"),
            res.getString("both_positive_and"),
            res.getString("no_image_at_all")};

    public static final String c4q = res.getString("Positioning");
    public static final String[] c4 = {res.getString("leader_in_the_branch"),
            res.getString("among_the_first_5"),
            res.getString("unsatisfying"),
            res.getString("no_market_positioning")};

    public static final String c5q = res.getString("Results_from_previous");
    public static final String[] c5 = {res.getString("positive_but"),
            res.getString("positive_and"),
            res.getString("negative_and"),
            res.getString("negative_and1"),
            res.getString("no_significant")};

    /**
     * The Aims key is shared with prod5q, i2q and p4q; seven entries means answers 1 to 7 are
     * valid for type c question 6.
     */
    public static final String c6q = res.getString("Aims");
    public static final String[] c6 = {res.getString("Introduction_and"),
            res.getString("Popularization_of_the"),
            res.getString("Positive_image"),
            res.getString("Reminding_of_the"),
            res.getString("Popularization_of_new"),
            res.getString("Development_of_social"),
            res.getString("Establishing_and")};

    //product
    public static final String prod1q = res.getString("Type_of_the_product");
    /**
     * Type s draws its answers from these prod arrays. Question 1 has three answers.
     */
    public static final String[] prod1 = {res.getString("mass"),
            res.getString("for_special_use"),
            res.getString("luxurious")};                        //luxurious

    public static final String prod2q = res.getString("Stage_of_development");
    public static final String[] prod2 = {res.getString("launching"),                              //Launching
            res.getString("growth")  ,                               //Growth
            res.getString("declining")};                  //Declining

    /**
     * prod3 has only two entries, so only digits 1 and 2 resolve for type s question 3.
     */
    public static final String prod3q = res.getString("Level_of_popularity");
    public static final String[] prod3 = {res.getString("popular"),             //popular
            res.getString("not_popular")};                //not popular

    public static final String prod4q = res.getString("Image");
    public static final String[] prod4 = {res.getString("Positive"),
            res.getString("Negative"),
            res.getString("No_image")};

    public static final String prod5q = res.getString("Aims");
    public static final String[] prod5 = {res.getString("Launch_and"),
            res.getString("As_part_from"),
            res.getString("Attracting_attention"),
            res.getString("Attracting_new_target"),
            res.getString("Pre_positioning"),
            res.getString("Defying_elements_of")};

    //person or VIP
    public static final String vip1q = res.getString("Contact_frequency");
    /**
     * For example, getAnswer('v', 1, 2) returns the text stored under Weekly.
     */
    public static final String[] vip1 = {res.getString("Daily"),                     //Daily
            res.getString("Weekly"),                   //Weekly
            res.getString("Monthly"),                  //Monthly
            res.getString("More_seldom")};                   //More seldom


    public static final String vip2q = res.getString("Relations");
    public static final String[] vip2 = {res.getString("Business_friendship"),
            res.getString("Close_business"),
            res.getString("Distanced_business"),
            res.getString("No_established")};

    /**
     * Constants for type i: two questions, with two and five answers.
     */
    public static final String i1q = res.getString("Company_definition");                   //Company definition
    public static final String[] i1 = {res.getString("15_people_and_less"),                     //15 people and less
            res.getString("More_than_15")};                         //More than 15

    public static final String i2q = res.getString("Aims");                          //Aims
    public static final String[] i2 =  {res.getString("Better_communication"),                  //Better communication
            res.getString("Creating_loyalty"),
            res.getString("Better_working_team"),               //Better working team
            res.getString("Defining_the_level_of"),
            res.getString("Encouragement")};

    //personal image
    public static final String p1q = res.getString("Personal_weak_sides");              //Personal weak sides
    /**
     * Five entries, so answer digits 1 to 5 are valid for type p question 1.
     */
    public static final String[] p1 = {res.getString("No_weak_sides"),               //No weak sides
            res.getString("Financial_affairs"),
            res.getString("Illegal_business"),         //Illegal business
            res.getString("Scandalous_love"),          //Scandalous love
            res.getString("Membership_in_a_sect")};          //Membership in a sect

    public static final String p2q = res.getString("Current_image");             //Current image
    /**
     * The three p2 entries line up, in order, with the pos, neg and no variants of p3 and p4.
     */
    public static final String[] p2 = {res.getString("positive"),                   //Positive
            res.getString("negative"),                   //negative
            res.getString("no_image")};                  //no image

    /**
     * The three answer variants for this question have 8, 6 and 1 entries, so which answer numbers
     * are valid depends on the variant in use.
     */
    public static final String p3q = res.getString("Image_characteristics");          //Image characteristics
    public static final String[] p3pos = {res.getString("friendly"),                    //friendly
            res.getString("high_life"),                   //high life
            res.getString("intellectual"),                //intellectual
            res.getString("business_leader"),             //business leader
            res.getString("leader_of_opinion"),           //leader of opinion
            res.getString("social_responsible"),          //social responsible
            res.getString("charity_generous"),            //charity generous
            res.getString("minorities_respectful")};      //minorities respectful

    public static final String[] p3neg = {res.getString("unreliable"),              //unreliable
            res.getString("extravagant"),               //extravagant
            res.getString("scandalous"),                //scandalous
            res.getString("unfair"),                    //unfair
            res.getString("cruel"),                     //cruel
            res.getString("cynic")};                    //cynic

    public static final String[] p3no = {res.getString("no_definite")};             //no definite


    /**
     * The aims variants have 4, 2 and 1 entries, again paired with the positive, negative and
     * no-image answers.
     */
    public static final String p4q = res.getString("Aims");                               //Aims
    public static final String[] p4pos = {res.getString("Popularization"),
            res.getString("Strengthening_the"),
            res.getString("Modifying_the_image"),
            res.getString("Reminding_of_the1")};
    public static final String[] p4neg = {res.getString("Defying_elements_of1"),
            res.getString("Popularization_of_the1")};
    public static final String[] p4no = {res.getString("Introduction_to_the")};


}
