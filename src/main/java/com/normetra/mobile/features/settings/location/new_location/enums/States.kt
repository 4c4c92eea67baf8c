package com.normetra.mobile.features.settings.location.new_location.enums

/**
 * US states and the District of Columbia, by their postal code, as an address's state field holds
 * them (for example "CA").
 */
enum class States {
    AL, AK, AZ, AR, CA, CO, CT, DE, DC, FL, GA, HI, ID, IL, IN, IA, KS, KY, LA, ME, MD, MA, MI, MN,
    MS, MO, MT, NE, NV, NH, NJ, NM, NY, NC, ND, OH, OK, OR, PA, RI, SC, SD, TN, TX, UT, VT, VA, WA,
    WV, WI, WY
}
