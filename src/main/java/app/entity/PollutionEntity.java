/*
 * Immutable value for three particle readings, any of which may be null. It is built either
 * straight from three Integers or from a PollutionDataDto. Equality, hash and string form all go
 * field by field and treat nulls consistently.
 */
package app.entity;

import app.sensor.dto.PollutionDataDto;

import kotlin.jvm.internal.Intrinsics;

public final class PollutionEntity {
    public final Integer pm1;
    public final Integer pm25;
    public final Integer pm10;

    public PollutionEntity(PollutionDataDto pollutionDataDto) {
        Intrinsics.checkNotNullParameter(pollutionDataDto, "pollutionDataDto");
        // The fields map across with shifted names: pm1 takes the DTO's pm10, pm25 takes pm25, and
        // pm10 takes pm100. Keep this mapping when editing either class.
        this.pm1 = pollutionDataDto.pm10;
        this.pm25 = pollutionDataDto.pm25;
        this.pm10 = pollutionDataDto.pm100;
    }

    public PollutionEntity(Integer pm1, Integer pm25, Integer pm10) {
        this.pm1 = pm1;
        this.pm25 = pm25;
        this.pm10 = pm10;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PollutionEntity) {
                PollutionEntity pollutionEntity = (PollutionEntity) obj;
                if (Intrinsics.areEqual(this.pm1, pollutionEntity.pm1) && Intrinsics.areEqual(this.pm25, pollutionEntity.pm25) && Intrinsics.areEqual(this.pm10, pollutionEntity.pm10)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer pm1 = this.pm1;
        int pm10Hash = 0;
        // A null field counts as 0, and each step multiplies by 31. For example, (1, 2, 3) hashes
        // to (1 * 31 + 2) * 31 + 3 = 1026, and (null, null, null) hashes to 0.
        int hash = (pm1 != null ? pm1.hashCode() : 0) * 31;
        Integer pm25 = this.pm25;
        int hash2 = (hash + (pm25 != null ? pm25.hashCode() : 0)) * 31;
        Integer pm10 = this.pm10;
        if (pm10 != null) {
            pm10Hash = pm10.hashCode();
        }
        return hash2 + pm10Hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Pollution(pm1=");
        sb.append(this.pm1);
        sb.append(", pm25=");
        sb.append(this.pm25);
        sb.append(", pm10=");
        sb.append(this.pm10);
        sb.append(")");
        return sb.toString();
    }
}
