/*
 * Response for one customer's information: an int status, server time text, a message and a nested
 * ResultBean. ResultBean holds the customer's details as strings plus many lists of strings, one
 * list per document category. All access goes through plain getters and setters that keep the
 * capitalized field names. Nothing is validated or copied, so each getter returns exactly what was
 * last set, and null when a value was never filled.
 */
package v.xinyi.ui.base.bean;

import java.util.List;

public class FindCustomerInformationBean {

    /**
     * A numeric status, held apart from the message text in Msg.
     */
    private int Status;
    /**
     * The server time as text; it is not parsed here.
     */
    private String ServerTime;
    /**
     * Null until set, so check it before reading customer fields.
     */
    private ResultBean Result;
    private String Msg;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Holds the customer details. Ids and descriptive fields are strings, CustomerSginPath is an
     * untyped Object, and each kind of attached document is a separate List of strings.
     */
    public static class ResultBean {

        /**
         * ID and AgentId are strings, so any comparison with numeric ids needs a conversion first.
         */
        private String ID;
        private String AgentId;
        private String CustomerName;
        private String MobilePhone;
        /**
         * These descriptive values are free text here; no set of allowed values is checked.
         */
        private String TypesOfHouseBuyers;
        private String VerificationTypes;
        private String BuyAddress;
        private String MarriageChangesOfThree;
        private String RegisteredInformation;
        /**
         * Typed as Object, so any value is held unchecked and callers must test its type before
         * casting.
         */
        private Object CustomerSginPath;
        private String Region;
        /**
         * Each document list is independent and may be null or empty. Check both cases before
         * indexing.
         */
        private List<String> CustomerFamilies;
        private List<String> IdentificationCard;
        private List<String> BirthCertification;
        private List<String> RegisteredCard;
        private List<String> MarriageCertification;
        private List<String> DivorceCertification;
        private List<String> DivorceAgreement;
        private List<String> PowerOfAttorney;
        private List<String> SocialTax;
        private List<String> OtherAnnex;


        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAgentId() {
            return AgentId;
        }

        public void setAgentId(String AgentId) {
            this.AgentId = AgentId;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String MobilePhone) {
            this.MobilePhone = MobilePhone;
        }

        public String getTypesOfHouseBuyers() {
            return TypesOfHouseBuyers;
        }

        public void setTypesOfHouseBuyers(String TypesOfHouseBuyers) {
            this.TypesOfHouseBuyers = TypesOfHouseBuyers;
        }

        public String getVerificationTypes() {
            return VerificationTypes;
        }

        public void setVerificationTypes(String VerificationTypes) {
            this.VerificationTypes = VerificationTypes;
        }

        public String getBuyAddress() {
            return BuyAddress;
        }

        public void setBuyAddress(String BuyAddress) {
            this.BuyAddress = BuyAddress;
        }

        public String getMarriageChangesOfThree() {
            return MarriageChangesOfThree;
        }

        public void setMarriageChangesOfThree(String MarriageChangesOfThree) {
            this.MarriageChangesOfThree = MarriageChangesOfThree;
        }

        public String getRegisteredInformation() {
            return RegisteredInformation;
        }

        public void setRegisteredInformation(String RegisteredInformation) {
            this.RegisteredInformation = RegisteredInformation;
        }

        /**
         * Returns the raw Object as stored, with no conversion.
         */
        public Object getCustomerSginPath() {
            return CustomerSginPath;
        }

        public void setCustomerSginPath(Object CustomerSginPath) {
            this.CustomerSginPath = CustomerSginPath;
        }

        public String getRegion() {
            return Region;
        }

        public void setRegion(String Region) {
            this.Region = Region;
        }

        /**
         * Returns the list reference itself, so adding to the result changes this bean.
         */
        public List<String> getCustomerFamilies() {
            return CustomerFamilies;
        }

        /**
         * Replaces the whole reference; nothing is merged with the previous list.
         */
        public void setCustomerFamilies(List<String> CustomerFamilies) {
            this.CustomerFamilies = CustomerFamilies;
        }

        public List<String> getIdentificationCard() {
            return IdentificationCard;
        }

        public void setIdentificationCard(List<String> IdentificationCard) {
            this.IdentificationCard = IdentificationCard;
        }

        public List<String> getBirthCertification() {
            return BirthCertification;
        }

        public void setBirthCertification(List<String> BirthCertification) {
            this.BirthCertification = BirthCertification;
        }

        public List<String> getRegisteredCard() {
            return RegisteredCard;
        }

        public void setRegisteredCard(List<String> RegisteredCard) {
            this.RegisteredCard = RegisteredCard;
        }

        public List<String> getMarriageCertification() {
            return MarriageCertification;
        }

        public void setMarriageCertification(List<String> MarriageCertification) {
            this.MarriageCertification = MarriageCertification;
        }

        public List<String> getDivorceCertification() {
            return DivorceCertification;
        }

        public void setDivorceCertification(List<String> DivorceCertification) {
            this.DivorceCertification = DivorceCertification;
        }

        public List<String> getDivorceAgreement() {
            return DivorceAgreement;
        }

        public void setDivorceAgreement(List<String> DivorceAgreement) {
            this.DivorceAgreement = DivorceAgreement;
        }

        public List<String> getPowerOfAttorney() {
            return PowerOfAttorney;
        }

        public void setPowerOfAttorney(List<String> PowerOfAttorney) {
            this.PowerOfAttorney = PowerOfAttorney;
        }

        public List<String> getSocialTax() {
            return SocialTax;
        }

        public void setSocialTax(List<String> SocialTax) {
            this.SocialTax = SocialTax;
        }

        public List<String> getOtherAnnex() {
            return OtherAnnex;
        }

        /**
         * OtherAnnex follows the same pattern as the lists above: the setter swaps the reference,
         * and the getter hands it back unchanged.
         */
        public void setOtherAnnex(List<String> OtherAnnex) {
            this.OtherAnnex = OtherAnnex;
        }
    }
}
