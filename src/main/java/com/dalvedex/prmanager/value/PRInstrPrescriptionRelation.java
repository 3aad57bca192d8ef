/*
 * Links an instrument id to a prescription id, together with a day offset. It can be built
 * directly or from a row map.
 */
package com.dalvedex.prmanager.value;

import java.util.HashMap;

/**
 * Table for definition of the order of Instruments for a Prescription.
 */
public class PRInstrPrescriptionRelation extends BaseObject {
    private int instrumentId;
    private int prescriptionId;
    /**
     * Both constructors overwrite this value.
     */
    private int dayOffset = -3;

    public PRInstrPrescriptionRelation(int instr, int pres, int off) {
        setInstrumentId(instr);
        setPrescriptionId(pres);
        setDayOffset(off);
    }

    /**
     * All four columns are required; a missing one fails when it is unboxed.
     */
    public PRInstrPrescriptionRelation(HashMap hash) {
        setId(((Integer) hash.get("ID")).intValue());
        setInstrumentId(((Integer) hash.get("INSTR_ID")).intValue());
        setPrescriptionId(((Integer) hash.get("PRESC_ID")).intValue());
        setDayOffset(((Integer) hash.get("DAY_OFFSET")).intValue());
    }

    public int getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(int instrumentId) {
        this.instrumentId = instrumentId;
    }

    public int getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(int prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public int getDayOffset() {
        return dayOffset;
    }

    public void setDayOffset(int dayOffset) {
        this.dayOffset = dayOffset;
    }

    /**
     * Debug text; for example, prescription 2, instrument 5 and offset -3 give "pr 2 , inst5 ,
     * dayOffset -3".
     */
    public String toString() {
        return new StringBuffer().append("pr ").append(prescriptionId).append(" , inst").append(instrumentId).append(" , dayOffset ").append(dayOffset).toString();
    }
}
