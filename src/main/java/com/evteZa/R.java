package com.evteZa;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int _ic_launcher=0x7f020000;
        public static final int a12=0x7f020001;
        public static final int androidmarker=0x7f020002;
        public static final int blocked=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int ic_menu_mapmode=0x7f020005;
        public static final int ic_menu_moreoverflow=0x7f020006;
        public static final int logo=0x7f020007;
        public static final int ok=0x7f020008;
        public static final int play=0x7f020009;
        public static final int play_normal=0x7f02000a;
        public static final int play_pressed=0x7f02000b;
        public static final int q1=0x7f02000c;
        public static final int q12=0x7f02000d;
        public static final int q13=0x7f02000e;
        public static final int q17=0x7f02000f;
        public static final int q18=0x7f020010;
        public static final int q19=0x7f020011;
        public static final int q2=0x7f020012;
        public static final int q3=0x7f020013;
        public static final int qfinal=0x7f020014;
        public static final int quiz_resolved=0x7f020015;
        public static final int unblocked=0x7f020016;
    }
    public static final class id {
        public static final int ScrollView01=0x7f050000;
        public static final int imageView1=0x7f050001;
        public static final int tableRow1=0x7f050002;
        public static final int textViewOk=0x7f050003;
        public static final int tableRow2=0x7f050004;
        public static final int imageView2=0x7f050005;
        public static final int tableRow3=0x7f050007;
        public static final int textViewUnblocked=0x7f050006;
        public static final int imageView3=0x7f050008;
        public static final int textViewBlocked=0x7f050009;
        public static final int imageButton1=0x7f05000a;
        public static final int googlemaps_current=0x7f05000c;
        public static final int googlemaps_question_prev=0x7f05000d;
        public static final int googlemaps_question_next=0x7f05000e;
        public static final int ScrollView02=0x7f05000f;
        public static final int finalQuestionLinearLayout=0x7f050010;
        public static final int finalQuestionTitle=0x7f050011;
        public static final int finalQuestionImage=0x7f050012;
        public static final int finalQuestionText=0x7f050013;
        public static final int finalQuestionEditText=0x7f050014;
        public static final int finalQuestionCheckButton=0x7f050015;
        public static final int finalAnswerText=0x7f050016;
        public static final int quizResolvedImage=0x7f050018;
        public static final int quizResolvedSentence=0x7f050019;
        public static final int mapview=0x7f05000b;
        public static final int linearLayoutQuizResolved=0x7f050017;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int map=0x7f030001;
        public static final int prize=0x7f030002;
        public static final int quiz_resolved=0x7f030003;
        public static final int tabs=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int description=0x7f040002;
        public static final int final_sentence=0x7f040007;
        public static final int final_text=0x7f040006;
        public static final int hello=0x7f040000;
        public static final int mapskey=0x7f040005;
        public static final int mapskey_daviiid=0x7f040003;
        public static final int mapskey_jorggge=0x7f040004;
    }
}
