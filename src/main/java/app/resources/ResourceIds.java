/*
 * Holds public int constants and public int arrays, with no methods. The ints run from 0 to 66 and
 * serve as positions, and the arrays hold the numbers those positions select. Nothing in the
 * declarations ties a particular int to a particular array, so whichever code reads both must keep
 * that pairing. The ints are compile-time constants, while the arrays are all created when the
 * class is first initialized. Many numbers recur in several arrays at different positions, so a
 * position means something only against the one array it was meant for.
 */
package app.resources;

// Styleable attribute arrays and the attribute indices into them.
public final class ResourceIds {
    /**
     * Each int below is a constant variable, so javac copies its value into every class that reads
     * it, and reading it does not initialize this class. After a value changes, a reader keeps the
     * old number until that reader is recompiled too. The list is ordered by name, not by value:
     * resourceIdA is 3, while resourceIdA6 a few lines down is 1.
     */
    public static final int resourceIdA = 3;
    /**
     * Taken as a position, 13 picks the fourteenth entry of an array, for example 2130903497 in
     * styleableLowerA. styleableLowerE has no position 13, because its six entries end at index 5.
     */
    public static final int resourceIdA0 = 13;
    public static final int resourceIdA2 = 12;
    public static final int resourceIdA5 = 15;
    public static final int resourceIdA6 = 1;
    public static final int resourceIdB = 4;
    public static final int resourceIdB0 = 14;
    public static final int resourceIdB2 = 13;
    /**
     * Values repeat across names: resourceIdB4, resourceIdC1, resourceIdC3, resourceIdG1 and
     * resourceIdG3 all hold 0. Two constants being equal therefore does not show that they select
     * the same entry of the same array.
     */
    public static final int resourceIdB4 = 0;
    public static final int resourceIdB5 = 16;
    public static final int resourceIdB6 = 2;
    public static final int resourceIdC = 5;
    public static final int resourceIdC0 = 15;
    public static final int resourceIdC1 = 0;
    public static final int resourceIdC2 = 14;
    public static final int resourceIdC3 = 0;
    public static final int resourceIdC4 = 1;
    public static final int resourceIdC5 = 17;
    public static final int resourceIdD = 6;
    public static final int resourceIdD0 = 16;
    public static final int resourceIdD1 = 1;
    public static final int resourceIdD2 = 15;
    public static final int resourceIdD3 = 1;
    public static final int resourceIdD4 = 2;
    public static final int resourceIdD5 = 18;
    public static final int resourceIdE = 7;
    public static final int resourceIdE0 = 17;
    public static final int resourceIdE2 = 16;
    public static final int resourceIdE3 = 2;
    public static final int resourceIdE4 = 3;
    public static final int resourceIdE5 = 19;
    public static final int resourceIdF = 8;
    public static final int resourceIdF0 = 18;
    public static final int resourceIdF2 = 19;
    public static final int resourceIdF4 = 4;
    public static final int resourceIdF5 = 20;
    /**
     * Used directly as an array index, a value v needs an array of at least v + 1 entries. 9 fits
     * styleableLowerA (29 entries, last index 28) but not styleableLowerE (6 entries, last index
     * 5), where a plain read would throw ArrayIndexOutOfBoundsException.
     */
    public static final int resourceIdG = 9;
    public static final int resourceIdG0 = 19;
    public static final int resourceIdG1 = 0;
    public static final int resourceIdG2 = 20;
    public static final int resourceIdG3 = 0;
    public static final int resourceIdG4 = 5;
    public static final int resourceIdG5 = 21;
    public static final int resourceIdH = 10;
    public static final int resourceIdH0 = 20;
    public static final int resourceIdH2 = 21;
    public static final int resourceIdH3 = 1;
    public static final int resourceIdH4 = 6;
    public static final int resourceIdH5 = 22;
    public static final int resourceIdI = 11;
    public static final int resourceIdI0 = 21;
    public static final int resourceIdI3 = 2;
    public static final int resourceIdI4 = 7;
    public static final int resourceIdI5 = 23;
    public static final int resourceIdJ0 = 22;
    public static final int resourceIdJ2 = 0;
    public static final int resourceIdJ4 = 8;
    public static final int resourceIdJ5 = 24;
    public static final int resourceIdK0 = 23;
    public static final int resourceIdK2 = 1;
    public static final int resourceIdK4 = 9;
    public static final int resourceIdK5 = 25;
    public static final int resourceIdL0 = 24;
    public static final int resourceIdL1 = 0;
    public static final int resourceIdL2 = 2;
    public static final int resourceIdL5 = 26;
    public static final int resourceIdM0 = 25;
    public static final int resourceIdM1 = 1;
    public static final int resourceIdM5 = 27;
    /**
     * resourceIdN through resourceIdZ hold 0 through 12, each one more than the name before it,
     * while resourceIdA through resourceIdI hold 3 through 11. The two runs overlap in value, so
     * the numbers alone do not tell them apart.
     */
    public static final int resourceIdN = 0;
    public static final int resourceIdN0 = 26;
    public static final int resourceIdN1 = 2;
    public static final int resourceIdN2 = 1;
    public static final int resourceIdN5 = 28;
    public static final int resourceIdO = 1;
    public static final int resourceIdO0 = 27;
    public static final int resourceIdO2 = 2;
    public static final int resourceIdO5 = 29;
    public static final int resourceIdP = 2;
    public static final int resourceIdP0 = 28;
    public static final int resourceIdP2 = 3;
    public static final int resourceIdP5 = 30;
    public static final int resourceIdQ = 3;
    public static final int resourceIdQ0 = 29;
    public static final int resourceIdQ2 = 4;
    public static final int resourceIdQ5 = 31;
    public static final int resourceIdR = 4;
    public static final int resourceIdR0 = 30;
    public static final int resourceIdR2 = 6;
    public static final int resourceIdR5 = 32;
    public static final int resourceIdS = 5;
    public static final int resourceIdS0 = 31;
    public static final int resourceIdS2 = 7;
    public static final int resourceIdS5 = 33;
    public static final int resourceIdT = 6;
    public static final int resourceIdT0 = 32;
    public static final int resourceIdT2 = 8;
    public static final int resourceIdT5 = 34;
    public static final int resourceIdU = 7;
    public static final int resourceIdU0 = 33;
    public static final int resourceIdU2 = 9;
    public static final int resourceIdU5 = 35;
    public static final int resourceIdV = 8;
    public static final int resourceIdV0 = 34;
    /**
     * resourceIdV4 through resourceIdZ4 hold 0 through 4, one apart in name order.
     * resourceIdLowerE4, resourceIdLowerK4 and resourceIdLowerN4 farther down also hold 0.
     */
    public static final int resourceIdV4 = 0;
    public static final int resourceIdV5 = 36;
    public static final int resourceIdW = 9;
    public static final int resourceIdW0 = 35;
    public static final int resourceIdW2 = 0;
    public static final int resourceIdW4 = 1;
    public static final int resourceIdW5 = 37;
    public static final int resourceIdX = 10;
    public static final int resourceIdX0 = 36;
    public static final int resourceIdX2 = 1;
    public static final int resourceIdX4 = 2;
    public static final int resourceIdX5 = 38;
    public static final int resourceIdY = 11;
    public static final int resourceIdY0 = 37;
    public static final int resourceIdY2 = 2;
    public static final int resourceIdY4 = 3;
    public static final int resourceIdY5 = 39;
    public static final int resourceIdZ = 12;
    public static final int resourceIdZ0 = 39;
    public static final int resourceIdZ2 = 3;
    public static final int resourceIdZ4 = 4;
    public static final int resourceIdZ5 = 40;
    public static final int resourceIdLowerA0 = 13;
    public static final int resourceIdLowerA1 = 40;
    public static final int resourceIdLowerA3 = 4;
    public static final int resourceIdLowerA5 = 5;
    public static final int resourceIdLowerA6 = 41;
    public static final int resourceIdLowerB0 = 14;
    public static final int resourceIdLowerB1 = 41;
    public static final int resourceIdLowerB3 = 5;
    public static final int resourceIdLowerB5 = 6;
    public static final int resourceIdLowerB6 = 42;
    public static final int resourceIdLowerC0 = 15;
    public static final int resourceIdLowerC3 = 6;
    public static final int resourceIdLowerC5 = 7;
    public static final int resourceIdLowerC6 = 43;
    public static final int resourceIdLowerD0 = 16;
    public static final int resourceIdLowerD3 = 7;
    public static final int resourceIdLowerD5 = 8;
    public static final int resourceIdLowerD6 = 44;
    public static final int resourceIdLowerE0 = 17;
    public static final int resourceIdLowerE3 = 8;
    public static final int resourceIdLowerE4 = 0;
    public static final int resourceIdLowerE5 = 9;
    public static final int resourceIdLowerE6 = 45;
    public static final int resourceIdLowerF0 = 18;
    public static final int resourceIdLowerF1 = 0;
    public static final int resourceIdLowerF3 = 9;
    public static final int resourceIdLowerF5 = 10;
    public static final int resourceIdLowerF6 = 46;
    public static final int resourceIdLowerG0 = 19;
    public static final int resourceIdLowerG1 = 1;
    public static final int resourceIdLowerG5 = 12;
    public static final int resourceIdLowerG6 = 47;
    public static final int resourceIdLowerH0 = 20;
    public static final int resourceIdLowerH2 = 0;
    public static final int resourceIdLowerH5 = 14;
    public static final int resourceIdLowerH6 = 48;
    public static final int resourceIdLowerI1 = 0;
    public static final int resourceIdLowerI2 = 1;
    public static final int resourceIdLowerI3 = 0;
    public static final int resourceIdLowerI6 = 49;
    public static final int resourceIdLowerJ1 = 1;
    public static final int resourceIdLowerJ2 = 2;
    public static final int resourceIdLowerJ3 = 1;
    public static final int resourceIdLowerJ5 = 0;
    public static final int resourceIdLowerJ6 = 50;
    public static final int resourceIdLowerK1 = 2;
    public static final int resourceIdLowerK2 = 3;
    public static final int resourceIdLowerK3 = 2;
    public static final int resourceIdLowerK4 = 0;
    public static final int resourceIdLowerK6 = 51;
    public static final int resourceIdLowerL2 = 4;
    public static final int resourceIdLowerL3 = 3;
    public static final int resourceIdLowerL5 = 0;
    public static final int resourceIdLowerL6 = 52;
    public static final int resourceIdLowerM2 = 5;
    public static final int resourceIdLowerM3 = 4;
    public static final int resourceIdLowerM5 = 1;
    public static final int resourceIdLowerM6 = 53;
    public static final int resourceIdLowerN = 0;
    public static final int resourceIdLowerN0 = 0;
    public static final int resourceIdLowerN1 = 0;
    public static final int resourceIdLowerN3 = 6;
    public static final int resourceIdLowerN4 = 0;
    public static final int resourceIdLowerN5 = 2;
    public static final int resourceIdLowerN6 = 54;
    public static final int resourceIdLowerO = 1;
    public static final int resourceIdLowerO0 = 1;
    public static final int resourceIdLowerO1 = 1;
    public static final int resourceIdLowerO2 = 0;
    public static final int resourceIdLowerO3 = 7;
    public static final int resourceIdLowerO4 = 1;
    public static final int resourceIdLowerO5 = 3;
    public static final int resourceIdLowerO6 = 55;
    public static final int resourceIdLowerP = 2;
    public static final int resourceIdLowerP0 = 2;
    public static final int resourceIdLowerP2 = 1;
    public static final int resourceIdLowerP3 = 8;
    public static final int resourceIdLowerP4 = 2;
    public static final int resourceIdLowerP5 = 4;
    public static final int resourceIdLowerP6 = 56;
    public static final int resourceIdLowerQ0 = 3;
    public static final int resourceIdLowerQ2 = 2;
    public static final int resourceIdLowerQ3 = 9;
    public static final int resourceIdLowerQ4 = 3;
    public static final int resourceIdLowerQ5 = 5;
    public static final int resourceIdLowerQ6 = 59;
    public static final int resourceIdLowerR0 = 4;
    public static final int resourceIdLowerR2 = 3;
    public static final int resourceIdLowerR3 = 10;
    public static final int resourceIdLowerR4 = 4;
    public static final int resourceIdLowerR5 = 6;
    public static final int resourceIdLowerR6 = 60;
    public static final int resourceIdLowerS0 = 5;
    public static final int resourceIdLowerS2 = 4;
    public static final int resourceIdLowerS4 = 5;
    public static final int resourceIdLowerS5 = 7;
    public static final int resourceIdLowerS6 = 61;
    public static final int resourceIdLowerT0 = 6;
    public static final int resourceIdLowerT2 = 5;
    public static final int resourceIdLowerT4 = 6;
    public static final int resourceIdLowerT5 = 8;
    public static final int resourceIdLowerT6 = 62;
    public static final int resourceIdLowerU0 = 7;
    public static final int resourceIdLowerU2 = 6;
    public static final int resourceIdLowerU4 = 7;
    public static final int resourceIdLowerU5 = 9;
    public static final int resourceIdLowerU6 = 63;
    public static final int resourceIdLowerV0 = 8;
    public static final int resourceIdLowerV2 = 7;
    public static final int resourceIdLowerV3 = 0;
    public static final int resourceIdLowerV4 = 8;
    public static final int resourceIdLowerV5 = 10;
    public static final int resourceIdLowerV6 = 64;
    public static final int resourceIdLowerW0 = 9;
    public static final int resourceIdLowerW2 = 8;
    public static final int resourceIdLowerW3 = 1;
    public static final int resourceIdLowerW4 = 9;
    public static final int resourceIdLowerW5 = 11;
    public static final int resourceIdLowerW6 = 65;
    public static final int resourceIdLowerX = 0;
    public static final int resourceIdLowerX0 = 10;
    public static final int resourceIdLowerX2 = 9;
    public static final int resourceIdLowerX5 = 12;
    /**
     * 66 is the largest value among these constants and 0 the smallest. As a direct index, 66
     * needs an array of at least 67 entries, which rules out most arrays below, including
     * styleableLowerA with its 29 entries.
     */
    public static final int resourceIdLowerX6 = 66;
    public static final int resourceIdLowerY = 1;
    public static final int resourceIdLowerY0 = 11;
    public static final int resourceIdLowerY2 = 10;
    public static final int resourceIdLowerY3 = 0;
    public static final int resourceIdLowerY5 = 13;
    public static final int resourceIdLowerZ = 2;
    public static final int resourceIdLowerZ0 = 12;
    public static final int resourceIdLowerZ2 = 11;
    public static final int resourceIdLowerZ3 = 1;
    public static final int resourceIdLowerZ5 = 14;
    public static final int resourceIdLowerZ6 = 0;
    /**
     * Each array below is created once, in the order written, when this class is initialized.
     * final fixes only the field's reference: the elements stay assignable, and every reader gets
     * the same array object, so a write to one element would be seen by all of them. This array
     * has 29 entries, so its valid indices are 0 to 28.
     */
    public static final int[] styleableLowerA = new int[]{2130903103, 2130903110, 2130903111, 2130903292, 2130903293, 2130903294, 2130903295, 2130903296, 2130903297, 2130903335, 2130903351, 2130903352, 2130903383, 2130903497, 2130903504, 2130903510, 2130903511, 2130903515, 2130903526, 2130903548, 2130903663, 2130903779, 2130903826, 2130903834, 2130903835, 2130903938, 2130903942, 2130904056, 2130904070};
    /**
     * With one entry, this array accepts only index 0, as do styleableLowerC, styleableZ1,
     * styleableF1 and styleableJ6. Index 1 already lies past the end.
     */
    public static final int[] styleableLowerB = new int[]{16842931};
    public static final int[] styleableLowerC = new int[]{16843071};
    /**
     * Empty: its length is 0, so a loop over it does nothing and every index, 0 included, lies
     * past its end. It is a separate object from styleableLowerQ, which is also empty, so ==
     * between the two is false even though Arrays.equals returns true.
     */
    public static final int[] styleableLowerD = new int[0];
    /**
     * Five of its six values also appear in styleableLowerA, but at other positions. 2130903497 is
     * index 3 here and 13 there, and 2130904070 is index 5 here and 28 there. An index worked out
     * for one of these arrays therefore selects a different value, or nothing, in the other.
     */
    public static final int[] styleableLowerE = new int[]{2130903103, 2130903110, 2130903231, 2130903497, 2130903942, 2130904070};
    public static final int[] styleableLowerF = new int[]{2130903407, 2130903532};
    /**
     * Here, as in every array in this class, values strictly increase from first to last. So no
     * value occurs twice within one array, and a value's index equals the number of smaller values
     * before it. Here 16842994, 2130903163 and 2130903166 precede 2130903652, which is therefore
     * index 3.
     */
    public static final int[] styleableLowerG = new int[]{16842994, 2130903163, 2130903166, 2130903652, 2130903653, 2130903775, 2130903887, 2130903893};
    /**
     * Its six values, in the same order, are exactly those of styleableN4, yet the two are
     * distinct objects. == between them is false, Arrays.equals is true, and assigning an element
     * of one leaves the other unchanged.
     */
    public static final int[] styleableLowerH = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 sits at index 1 here but at index 0 in styleableLowerJ and styleableO4, another
     * case where one value has different positions in different arrays.
     */
    public static final int[] styleableLowerI = new int[]{16842960, 16843161};
    public static final int[] styleableLowerJ = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] styleableLowerK = new int[]{16842964, 16843919, 16844096, 2130903383, 2130903408, 2130903642, 2130903643, 2130903928};
    public static final int[] styleableLowerL = new int[]{2130903919, 2130903920, 2130903924, 2130903925};
    public static final int[] styleableLowerM = new int[]{2130903639, 2130903640, 2130903641};
    /**
     * Empty, like styleableLowerD: any direct index into it throws, and an iteration over it runs
     * zero times.
     */
    public static final int[] styleableLowerQ = new int[0];
    public static final int[] styleableLowerR = new int[]{16843033, 2130903910, 2130904054, 2130904055};
    public static final int[] styleableLowerS = new int[]{16843074, 2130904050, 2130904051, 2130904052};
    /**
     * 16842804 is the first entry here and is also index 0 in styleableLowerU, styleableLowerM0,
     * styleableF3, styleableD6 and styleableLowerY6.
     */
    public static final int[] styleableLowerT = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] styleableLowerU = new int[]{16842804, 2130903097, 2130903098, 2130903099, 2130903100, 2130903101, 2130903364, 2130903365, 2130903366, 2130903367, 2130903369, 2130903370, 2130903371, 2130903372, 2130903387, 2130903441, 2130903477, 2130903486, 2130903574, 2130903645, 2130903983, 2130904032};
    /**
     * Entries 2 through 14 are the thirteen consecutive values 2130903040 to 2130903052, so within
     * that stretch a value v sits at index v − 2130903038; for example, 2130903045 is at index 7.
     * The formula stops there, because 2130903053 is absent and 2130903054 is index 15.
     */
    public static final int[] styleableLowerV = new int[]{16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903077, 2130903079, 2130903080, 2130903081, 2130903082, 2130903096, 2130903136, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903167, 2130903168, 2130903184, 2130903195, 2130903244, 2130903245, 2130903246, 2130903248, 2130903249, 2130903250, 2130903251, 2130903269, 2130903271, 2130903281, 2130903307, 2130903348, 2130903349, 2130903350, 2130903354, 2130903359, 2130903376, 2130903377, 2130903380, 2130903381, 2130903382, 2130903510, 2130903524, 2130903648, 2130903649, 2130903650, 2130903651, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903803, 2130903804, 2130903805, 2130903825, 2130903827, 2130903839, 2130903841, 2130903842, 2130903843, 2130903860, 2130903863, 2130903864, 2130903865, 2130903903, 2130903904, 2130903949, 2130904006, 2130904008, 2130904009, 2130904010, 2130904012, 2130904013, 2130904014, 2130904015, 2130904021, 2130904022, 2130904073, 2130904074, 2130904076, 2130904077, 2130904110, 2130904119, 2130904120, 2130904121, 2130904122, 2130904123, 2130904124, 2130904125, 2130904126, 2130904127, 2130904128};
    public static final int[] styleableLowerW = new int[]{2130903104, 2130903114, 2130903115, 2130903117, 2130903118, 2130903119, 2130903512, 2130903513, 2130903716, 2130903785, 2130904108, 2130904109};
    public static final int[] styleableJ = new int[]{16843065, 2130903502, 2130903527, 2130903727, 2130903880, 2130903882, 2130904085, 2130904088, 2130904093};
    public static final int[] styleableK = new int[]{2130903112, 2130903383, 2130903425, 2130903426, 2130903427, 2130903428, 2130903429, 2130903430, 2130903431, 2130903505, 2130903724, 2130903778, 2130903796, 2130903798, 2130903799, 2130903849};
    public static final int[] styleableL = new int[]{16843072, 2130903542};
    /**
     * Its entries at indices 13 to 19 are exactly the seven values of styleableT1Set, in the same
     * order. An index i into styleableT1Set therefore matches index i + 13 here: 2130903796 is
     * index 3 there and 16 here.
     */
    public static final int[] styleableM = new int[]{16843039, 16843040, 16843840, 2130903112, 2130903126, 2130903127, 2130903128, 2130903129, 2130903130, 2130903132, 2130903133, 2130903134, 2130903492, 2130903668, 2130903669, 2130903670, 2130903796, 2130903798, 2130903799, 2130903802, 2130903868, 2130903876};
    public static final int[] styleableLowerI0 = new int[]{2130903083};
    public static final int[] styleableLowerJ0 = new int[]{2130903838, 2130903879};
    /**
     * 2130903301 is index 10 here but index 3 in styleableLowerX4. This array has eight smaller
     * values ahead of 2130903298, while styleableLowerX4 starts with 2130903298 and also includes
     * 2130903300, which this one lacks.
     */
    public static final int[] styleableLowerK0 = new int[]{16843071, 16843072, 2130903171, 2130903172, 2130903173, 2130903175, 2130903176, 2130903177, 2130903298, 2130903299, 2130903301, 2130903302, 2130903304};
    public static final int[] styleableLowerL0 = new int[]{16843016, 2130903181, 2130903182, 2130903183};
    public static final int[] styleableLowerM0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903187, 2130903188, 2130903192, 2130903193, 2130903196, 2130903197, 2130903198, 2130903200, 2130903201, 2130903202, 2130903203, 2130903204, 2130903205, 2130903206, 2130903211, 2130903212, 2130903213, 2130903215, 2130903224, 2130903225, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903397, 2130903503, 2130903516, 2130903520, 2130903851, 2130903868, 2130903876, 2130903884, 2130904023, 2130904033};
    public static final int[] styleableC1 = new int[]{2130903186, 2130903207, 2130903208, 2130903209, 2130903866, 2130903894, 2130903895};
    public static final int[] styleableD1 = new int[]{2130903528, 2130903530, 2130903531};
    public static final int[] styleableE1 = new int[]{2130903220, 2130903223};
    public static final int[] styleableH1 = new int[]{2130903221, 2130903699, 2130903867};
    public static final int[] styleableL1 = new int[]{2130903235, 2130903236, 2130903237, 2130903305, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903424, 2130903488, 2130903719, 2130903855, 2130903857, 2130903929, 2130904056, 2130904058, 2130904059, 2130904066, 2130904069, 2130904072};
    public static final int[] styleableM1 = new int[]{2130903583, 2130903584};
    public static final int[] styleableP1 = new int[]{16843173, 16843551, 16844359, 2130903084, 2130903570};
    /**
     * Three of its four values also appear in styleableLowerH3. 16843015 and 2130903160 are at
     * indices 0 and 1 in both, while 2130903169 is index 2 here but 5 there. 2130903170 has no
     * counterpart there.
     */
    public static final int[] styleableLowerQ1 = new int[]{16843015, 2130903160, 2130903169, 2130903170};
    public static final int[] styleableLowerR1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903088, 2130903121, 2130903122, 2130903123, 2130903180, 2130903288, 2130903363, 2130903457, 2130903458, 2130903459, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464, 2130903465, 2130903466, 2130903467, 2130903468, 2130903469, 2130903471, 2130903472, 2130903473, 2130903474, 2130903475, 2130903585, 2130903586, 2130903587, 2130903588, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903769, 2130903770, 2130903811, 2130903818, 2130904097, 2130904099, 2130904111};
    public static final int[] styleableLowerS1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130903121, 2130903122, 2130903123, 2130903180, 2130903285, 2130903288, 2130903457, 2130903458, 2130903459, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464, 2130903465, 2130903466, 2130903467, 2130903468, 2130903469, 2130903471, 2130903472, 2130903473, 2130903474, 2130903475, 2130903577, 2130903585, 2130903586, 2130903587, 2130903588, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903638};
    public static final int[] styleableT1 = new int[]{2130903290, 2130903823};
    /**
     * Compared with styleableLowerR1, this array has 16843189 and 16843190 right after 16843072
     * and 2130903347 right after 2130903288. It ends at 2130904099, where that array goes on to
     * 2130904111. These insertions shift positions: 16843551 is index 13 there and 15 here, and
     * 2130903363 is index 33 there and 36 here.
     */
    public static final int[] styleableLowerU1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903088, 2130903121, 2130903122, 2130903123, 2130903180, 2130903288, 2130903347, 2130903363, 2130903457, 2130903458, 2130903459, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464, 2130903465, 2130903466, 2130903467, 2130903468, 2130903469, 2130903471, 2130903472, 2130903473, 2130903474, 2130903475, 2130903585, 2130903586, 2130903587, 2130903588, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903769, 2130903770, 2130903811, 2130903818, 2130904097, 2130904099};
    public static final int[] styleableV1 = new int[]{2130903569, 2130903927};
    public static final int[] styleableLowerW1 = new int[]{16842931, 2130903580, 2130903581, 2130903582, 2130903627, 2130903636, 2130903637};
    public static final int[] styleableX1 = new int[]{2130903095, 2130903329, 2130903330, 2130903331, 2130903332, 2130903333, 2130903334, 2130903336, 2130903337};
    public static final int[] styleableY1 = new int[]{2130903093, 2130903094, 2130903120, 2130903243, 2130903368, 2130903491, 2130903902, 2130904035};
    public static final int[] styleableZ1 = new int[]{2130903383};
    public static final int[] styleableA1 = new int[]{2130903234, 2130903383, 2130903418, 2130903503, 2130903884, 2130903888};
    /**
     * Its two entries are 2130903124 and 2130903125. styleableF1 holds only the first, so that
     * value is index 0 in both.
     */
    public static final int[] styleableB1 = new int[]{2130903124, 2130903125};
    public static final int[] styleableE1Set = new int[]{16842766, 2130903112, 2130903113, 2130903135, 2130903383, 2130903397, 2130903432, 2130903433, 2130903503, 2130903514, 2130903718, 2130903832, 2130903851, 2130903868, 2130903876, 2130903884, 2130904105};
    public static final int[] styleableF1 = new int[]{2130903124};
    public static final int[] styleableH1Set = new int[]{2130903559, 2130903646};
    public static final int[] styleableI1 = new int[]{2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484};
    public static final int[] styleableJ1 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903476, 2130903485, 2130903486, 2130903487, 2130904104};
    public static final int[] styleableK1 = new int[]{16843017, 16843264, 2130903489};
    /**
     * styleableP1Set holds this array's first and last values without the middle one, so 16842961
     * is index 2 here and index 1 there.
     */
    public static final int[] styleableO1 = new int[]{16842755, 16842960, 16842961};
    public static final int[] styleableP1Set = new int[]{16842755, 16842961};
    public static final int[] styleableQ1 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] styleableR1 = new int[]{16843173, 16844052};
    public static final int[] styleableS1 = new int[]{2130903086, 2130903154, 2130903306, 2130903326, 2130903794, 2130903852, 2130903853, 2130903854, 2130904113};
    public static final int[] styleableT1Set = new int[]{2130903668, 2130903669, 2130903670, 2130903796, 2130903798, 2130903799, 2130903802};
    /**
     * styleableE6 equals this array's entries 1 through 11, that is, this array without the
     * leading 16843551 and the trailing six values. A value's index in styleableE6 is therefore
     * one less than its index here.
     */
    public static final int[] styleableU1 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903328, 2130903490, 2130903769, 2130903771, 2130904097, 2130904099};
    /**
     * This array and styleableX1Set agree on their first 16 entries and differ only in the last
     * four: here they are 2130904115 to 2130904118, there 2130904114 to 2130904117. So 2130904115
     * is index 16 here but 17 there, and the two arrays are not interchangeable even though both
     * have 20 entries.
     */
    public static final int[] styleableV1Set = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903328, 2130903490, 2130903769, 2130903771, 2130904097, 2130904099, 2130904115, 2130904116, 2130904117, 2130904118};
    public static final int[] styleableW1 = new int[]{2130903328, 2130903363, 2130903490, 2130903567, 2130903771, 2130903811, 2130903813, 2130903814, 2130903815, 2130903816, 2130903896, 2130904097};
    public static final int[] styleableX1Set = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903328, 2130903490, 2130903769, 2130903771, 2130904097, 2130904099, 2130904114, 2130904115, 2130904116, 2130904117};
    public static final int[] styleableY1Set = new int[]{2130903490, 2130903771, 2130903772, 2130903773, 2130903787, 2130903789, 2130903790, 2130904101, 2130904102, 2130904103};
    public static final int[] styleableZ1Set = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903121, 2130903122, 2130903123, 2130903180, 2130903288, 2130903585, 2130903586, 2130903587, 2130903588, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903717, 2130903721, 2130903726, 2130903730};
    public static final int[] styleableLowerA2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903352, 2130903357, 2130903722, 2130903883};
    public static final int[] styleableLowerB2 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] styleableLowerC2 = new int[]{2130903525, 2130903529};
    public static final int[] styleableLowerD2 = new int[]{16843436, 16843437};
    public static final int[] styleableLowerE2 = new int[]{2130903105, 2130903106, 2130903107, 2130903108};
    public static final int[] styleableLowerF2 = new int[]{2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676};
    public static final int[] styleableLowerG2 = new int[]{16843296, 16843916, 2130903889, 2130903890, 2130903891, 2130903892};
    public static final int[] styleableLowerN2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903112, 2130903113, 2130903314, 2130903383, 2130903515, 2130903517, 2130903518, 2130903519, 2130903521, 2130903522, 2130903851, 2130903868, 2130903876, 2130903930, 2130903931, 2130904071};
    public static final int[] styleableI2 = new int[]{2130903185, 2130903866, 2130903895};
    public static final int[] styleableM2 = new int[]{16843277, 2130903338, 2130903339, 2130903340, 2130903341, 2130903784, 2130903840, 2130904129, 2130904130, 2130904131};
    public static final int[] styleableV2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903540, 2130903552, 2130903553, 2130903560, 2130903561, 2130903565};
    public static final int[] styleableLowerG3 = new int[]{16843237, 2130903174, 2130903187, 2130903189, 2130903190, 2130903191, 2130903192, 2130903851, 2130903868, 2130903876, 2130903921, 2130903930, 2130903931};
    public static final int[] styleableLowerH3 = new int[]{16843015, 2130903160, 2130903162, 2130903164, 2130903165, 2130903169, 2130903179, 2130903194, 2130903398, 2130903404, 2130904106};
    public static final int[] styleableLowerS3 = new int[]{2130903922, 2130903923};
    public static final int[] styleableLowerT3 = new int[]{2130903353, 2130903355, 2130903356, 2130903358, 2130903575};
    /**
     * Both values also occur in styleableLowerH3: 2130903169 at index 5 and 2130904106 at index
     * 10, while here they are indices 0 and 1.
     */
    public static final int[] styleableLowerU3 = new int[]{2130903169, 2130904106};
    /**
     * This pair of values appears side by side in several other arrays at different positions.
     * Examples are indices 20 and 21 in styleableM, 8 and 9 in styleableA4, and 7 and 8 in
     * styleableLowerX4.
     */
    public static final int[] styleableLowerX3 = new int[]{2130903868, 2130903876};
    public static final int[] styleableA3 = new int[]{2130904038, 2130904039, 2130904040, 2130904089, 2130904090, 2130904091};
    /**
     * styleableF3 differs from this array only in its first entry, 16842804 instead of 16843958,
     * so the other two values keep indices 1 and 2 in both.
     */
    public static final int[] styleableB3 = new int[]{16843958, 16844159, 2130903645};
    public static final int[] styleableF3 = new int[]{16842804, 16844159, 2130903645};
    public static final int[] styleableJ3 = new int[]{2130903222, 2130903568};
    public static final int[] styleableK3 = new int[]{2130903664, 2130903666, 2130903778, 2130903939, 2130904057};
    public static final int[] styleableL3 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] styleableM3 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903075, 2130903085, 2130903291, 2130903521, 2130903522, 2130903786, 2130903881, 2130904079};
    public static final int[] styleableN3 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903831, 2130903932};
    public static final int[] styleableO3 = new int[]{2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736};
    public static final int[] styleableP3 = new int[]{2130903088, 2130903363, 2130903768, 2130903770, 2130903811, 2130904097};
    public static final int[] styleableQ3 = new int[]{2130903788, 2130903791};
    public static final int[] styleableR3 = new int[]{2130903091, 2130903327, 2130903577, 2130903737, 2130903769, 2130903885};
    public static final int[] styleableS3 = new int[]{2130903342, 2130903578};
    public static final int[] styleableT3 = new int[]{2130903980, 2130903981, 2130903982};
    public static final int[] styleableU3 = new int[]{16843093, 16843097, 16843173, 2130903667, 2130903868};
    public static final int[] styleableV3 = new int[]{2130903112, 2130903383, 2130903538, 2130903539, 2130903544, 2130903545, 2130903549, 2130903550, 2130903551, 2130903563, 2130903564, 2130903565, 2130903573, 2130903723};
    public static final int[] styleableW3 = new int[]{2130903496, 2130903547, 2130903725, 2130903796, 2130903802};
    public static final int[] styleableX3 = new int[]{16842931, 16842964, 16842973, 16843039, 2130903138, 2130903355, 2130903356, 2130903374, 2130903383, 2130903496, 2130903539, 2130903541, 2130903543, 2130903544, 2130903545, 2130903546, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903562, 2130903565, 2130903566, 2130903723, 2130903868, 2130903876, 2130903933, 2130903934, 2130903935, 2130903936, 2130904080};
    public static final int[] styleableY3 = new int[]{2130903219, 2130903979};
    public static final int[] styleableZ3 = new int[]{2130903360, 2130903361, 2130903362, 2130903644, 2130903713, 2130903720, 2130903774, 2130903782, 2130903792, 2130904081, 2130904082, 2130904083};
    public static final int[] styleableLowerA4 = new int[]{16843126, 16843465, 2130903793};
    public static final int[] styleableLowerB4 = new int[]{2130903918};
    public static final int[] styleableLowerC4 = new int[]{16842972, 16843551, 2130903616, 2130903769, 2130904111};
    public static final int[] styleableLowerD4 = new int[]{2130903699};
    public static final int[] styleableLowerF4 = new int[]{2130903728, 2130904107};
    public static final int[] styleableLowerG4 = new int[]{2130903795, 2130903801};
    public static final int[] styleableLowerH4 = new int[]{16842948, 16842987, 16842993, 2130903434, 2130903435, 2130903436, 2130903437, 2130903438, 2130903579, 2130903850, 2130903901, 2130903911};
    public static final int[] styleableLowerI4 = new int[]{2130903533};
    public static final int[] styleableLowerJ4 = new int[]{2130903131};
    public static final int[] styleableLowerL4 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903224, 2130903284, 2130903343, 2130903493, 2130903523, 2130903576, 2130903836, 2130903837, 2130903858, 2130903859, 2130903937, 2130903946, 2130904112};
    public static final int[] styleableLowerM4 = new int[]{2130903309, 2130903310, 2130903311, 2130903312, 2130903313, 2130903315, 2130903316, 2130903317, 2130903318, 2130903319};
    public static final int[] styleableLowerX4 = new int[]{2130903298, 2130903299, 2130903300, 2130903301, 2130903302, 2130903303, 2130903304, 2130903868, 2130903876, 2130903930, 2130903931};
    public static final int[] styleableLowerY4 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130903494, 2130903495, 2130903571, 2130903572, 2130904036, 2130904037, 2130904041, 2130904042, 2130904043, 2130904047, 2130904048, 2130904049, 2130904053, 2130904085, 2130904086, 2130904087, 2130904092};
    public static final int[] styleableLowerZ4 = new int[]{2130903898, 2130903899, 2130903900};
    public static final int[] styleableA4 = new int[]{16843039, 2130903074, 2130903089, 2130903109, 2130903112, 2130903113, 2130903383, 2130903714, 2130903868, 2130903876};
    public static final int[] styleableL4 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903826};
    public static final int[] styleableM4 = new int[]{16842960, 2130903289};
    /**
     * Same six values in the same order as styleableLowerH, but held in its own array object.
     */
    public static final int[] styleableN4 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleableO4 = new int[]{16843161};
    public static final int[] styleableP4 = new int[]{2130903344};
    public static final int[] styleableQ4 = new int[]{16843044, 16843045, 16843074, 2130903886, 2130903909, 2130903947, 2130903948, 2130903950, 2130904044, 2130904045, 2130904046, 2130904084, 2130904094, 2130904095};
    public static final int[] styleableR4 = new int[]{2130904106};
    public static final int[] styleableS4 = new int[]{16842754, 16842994, 16843087};
    /**
     * Its first 22 entries are the consecutive values 2130903951 to 2130903972, so there the index
     * is v − 2130903951. After that the run breaks: 2130903974 is index 22, not 23, and the array
     * ends at index 25.
     */
    public static final int[] styleableT4 = new int[]{2130903951, 2130903952, 2130903953, 2130903954, 2130903955, 2130903956, 2130903957, 2130903958, 2130903959, 2130903960, 2130903961, 2130903962, 2130903963, 2130903964, 2130903965, 2130903966, 2130903967, 2130903968, 2130903969, 2130903970, 2130903971, 2130903972, 2130903974, 2130903976, 2130903977, 2130903978};
    public static final int[] styleableU4 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903477, 2130903486, 2130903983, 2130904032};
    public static final int[] styleableLowerI5 = new int[]{2130904027};
    public static final int[] styleableLowerK5 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903320, 2130903321, 2130903322, 2130903323, 2130903324, 2130903325, 2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903394, 2130903399, 2130903400, 2130903401, 2130903402, 2130903403, 2130903405, 2130903406, 2130903409, 2130903498, 2130903499, 2130903500, 2130903501, 2130903506, 2130903507, 2130903508, 2130903509, 2130903806, 2130903807, 2130903808, 2130903809, 2130903810, 2130903820, 2130903821, 2130903822, 2130903828, 2130903829, 2130903830, 2130903868, 2130903876, 2130903913, 2130903914, 2130903915, 2130903916, 2130903917, 2130903943, 2130903944, 2130903945};
    public static final int[] styleableLowerY6 = new int[]{16842804, 2130903395, 2130903396};
    /**
     * The six consecutive values 2130903292 to 2130903297 sit at indices 5 to 10 here and at
     * indices 3 to 8 in styleableLowerA, a fixed offset of 2 across that run.
     */
    public static final int[] styleableC6 = new int[]{16842927, 16843072, 2130903161, 2130903232, 2130903233, 2130903292, 2130903293, 2130903294, 2130903295, 2130903296, 2130903297, 2130903663, 2130903665, 2130903715, 2130903723, 2130903776, 2130903777, 2130903826, 2130903938, 2130903940, 2130903941, 2130904056, 2130904060, 2130904061, 2130904062, 2130904063, 2130904064, 2130904065, 2130904067, 2130904068};
    public static final int[] styleableD6 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903112};
    public static final int[] styleableE6 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
    public static final int[] styleableF6 = new int[]{16842960, 2130903102, 2130903286, 2130903287, 2130903378, 2130903578, 2130903766, 2130903811, 2130903912, 2130904096, 2130904098};
    public static final int[] styleableG6 = new int[]{2130903289, 2130903845, 2130903846, 2130903847, 2130903848};
    public static final int[] styleableH6 = new int[]{16842752, 16842970, 2130903797, 2130903800, 2130904034};
    public static final int[] styleableI6 = new int[]{16842964, 2130903112, 2130903113};
    public static final int[] styleableJ6 = new int[]{16842948};
    /**
     * 16842994 is index 1 here and in styleableS4 but index 0 in styleableLowerG, so a value
     * shared between arrays does not imply a shared position.
     */
    public static final int[] styleableK6 = new int[]{16842960, 16842994, 16842995};
}
