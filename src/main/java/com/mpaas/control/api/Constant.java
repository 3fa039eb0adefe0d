package com.mpaas.control.api;

import java.util.HashMap;
import java.util.Map;

public class Constant {
   public static final String TAG = "mpaas_license";

   public static class Module {
      /**
       * Not_Support has no entry in mModuleName, so a lookup with it returns null.
       */
      public static final int Not_Support = -1;


      /**
       * whether support SafeKeyboard
       */

      public static final int SafeKeyboard = 0;

      /**
       * whether support OCR
       */
      public static final int OCR = 1;

      /**
       * whether support OCR CardLicense
       */
      public static final int OCR_CardLicense = 2;

      /**
       * whether support OCR PassPort
       */
      public static final int OCR_PassPort = 3;


      /**
       * whether support OCR VinCode
       */
      public static final int OCR_VinCode = 4;


      /**
       * whether support OCR OCR_DriverLicense_Front
       */
      public static final int OCR_DriverLicense_Front = 5;

      /**
       * whether support OCR OCR_DriverLicense_Back
       */
      public static final int OCR_DriverLicense_Back = 6;


      /**
       * whether support OCR OCR_DrivingLicense_Front
       */
      public static final int OCR_DrivingLicense_Front = 7;

      /**
       * whether support OCR OCR_DrivingLicense_Back
       */
      public static final int OCR_DrivingLicense_Back = 8;

      /**
       * whether support OCR OCR_GasMeter
       */
      public static final int OCR_GasMeter = 9;

      /**
       * support OCR bank card
       */
      public static final int OCR_Bank = 10;

      /**
       * support OCR renxiang id card
       */
      public static final int OCR_IdCard_RenXiang = 11;

      /**
       * support OCR guohui id card
       */
      public static final int OCR_IdCard_GuoHui = 12;

      /**
       * support OCR renxiang id card front side
       */
      public static final int OCR_IdCard_RenXiang_Frame = 13;

      /**
       * support OCR guohui id card front side
       */
      public static final int OCR_IdCard_GuoHui_Frame = 14;

      /**
       * support bank card frame
       */
      public static final int OCR_BANK_Frame = 15;

      /**
       * support mpaas国密加解密
       */
      public static final int GM_SSL = 16;

      /**
       * 第三方加密SDK挂载
       */
      public static final int THIRD_SSL = 17;

      /**
       * AOP 能力
       */
      public static final int AOP_CONTROL = 18;

      /**
       * support Harmony Adaptation
       */
      public static final int MPAAS_HARMONY_SUPPORT = 19;
   }


   /**
    * Maps module ids to the names looked up for them; several ids share one name, so the map is
    * not reversible.
    */
   public static Map<Integer, String> mModuleName = new HashMap<Integer, String>();

   static {
      // The map is public and mutable, so entries put here can be replaced at runtime.
      mModuleName.put(Module.SafeKeyboard, "SafeKeyboard");
      mModuleName.put(Module.OCR, "OCR");
      // Id OCR_CardLicense maps to "CarLicense", not to its constant's name.
      mModuleName.put(Module.OCR_CardLicense, "CarLicense");
      mModuleName.put(Module.OCR_PassPort, "PassPort");
      mModuleName.put(Module.OCR_VinCode, "VinCode");

      // Front and back of a licence share one name, so both sides resolve to the same entry.
      mModuleName.put(Module.OCR_DriverLicense_Front, "DriverLicense");
      mModuleName.put(Module.OCR_DriverLicense_Back, "DriverLicense");

      mModuleName.put(Module.OCR_DrivingLicense_Front, "DrivingLicense");
      mModuleName.put(Module.OCR_DrivingLicense_Back, "DrivingLicense");

      mModuleName.put(Module.OCR_GasMeter, "GasMeter");
      // Bank and id-card modules, framed variants included, all fall back to the generic "OCR"
      // name.
      mModuleName.put(Module.OCR_Bank, "OCR");

      mModuleName.put(Module.OCR_IdCard_RenXiang, "OCR");
      mModuleName.put(Module.OCR_IdCard_GuoHui, "OCR");

      mModuleName.put(Module.OCR_IdCard_GuoHui_Frame, "OCR");
      mModuleName.put(Module.OCR_IdCard_RenXiang_Frame, "OCR");

      mModuleName.put(Module.OCR_BANK_Frame, "OCR");

      mModuleName.put(Module.GM_SSL, "gm_ssl");
      mModuleName.put(Module.THIRD_SSL, "THIRD_SSL");
      mModuleName.put(Module.AOP_CONTROL, "AOPControl");
      mModuleName.put(Module.MPAAS_HARMONY_SUPPORT, "HarmonySupport");
   }
}
