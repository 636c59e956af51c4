/*
 * Holds the four discovery filter values that DiscoveryFragment sends; -1 in any field means that
 * filter is off.
 */
package com.teltalio.club.photo.discovery;

public class PhotoFilter {
    /**
     * 性别 -1表示不过滤
     */
    public int sex = -1;

    /**
     * 地理位置 -1表示不过滤
     */
    public int near = -1;

    /**
     * 会员照片 -1表示不过滤
     */
    public int vip = -1;

    /**
     * 车型 -1表示不刷选
     */
    public int carBrandId = -1;

    /**
     *  检测筛选条件是否都是初始值
     */
    public boolean isDefault() {
        return this.sex == -1 && this.near == -1 && this.vip == -1 && this.carBrandId == -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof PhotoFilter)) {
                return false;
            } else {
                PhotoFilter filterTarget = (PhotoFilter) o;
                return this.sex == filterTarget.sex
                        && this.near == filterTarget.near
                        && this.vip == filterTarget.vip
                        && this.carBrandId == filterTarget.carBrandId;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The sum gives equal filters equal hashes, but distinct filters can collide: sex 1 with
        // the rest -1, and near 1 with the rest -1, both give -2.
        return this.sex + this.near + this.vip + this.carBrandId;
    }
}
